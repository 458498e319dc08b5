package com.mivelin.multiplayermaster.floatwindow.manager;

import java.util.concurrent.TimeUnit;

final class TransportRequestSubscriber implements ValueConsumer {
    private final CoordinateResolver manager;

    private TransportRequestSubscriber(CoordinateResolver manager) {
        this.manager = manager;
    }

    public static ValueConsumer create(CoordinateResolver manager) {
        return new TransportRequestSubscriber(manager);
    }

    @Override
    public void onMessage(Object object) {
        TransportRequest request = (TransportRequest) object;
        TransportCoordinate coordinate = manager.resolveCoordinate(request.clientId);
        if (coordinate != null) {
            c.c_2.b(100L, TimeUnit.MILLISECONDS)
                    .b(TransportCoordinateAction.create(request, coordinate));
        }
    }
}
