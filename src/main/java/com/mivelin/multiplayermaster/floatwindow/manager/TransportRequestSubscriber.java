package com.mivelin.multiplayermaster.floatwindow.manager;

import java.util.concurrent.TimeUnit;

/**
 * Answers a transport request on the resolving side. It asks the CoordinateResolver for the
 * requester's coordinate and, if one is found, sends the reply after a 100 ms timer.
 */
final class TransportRequestSubscriber implements ValueConsumer {
    private final CoordinateResolver manager;

    private TransportRequestSubscriber(CoordinateResolver manager) {
        this.manager = manager;
    }

    public static ValueConsumer create(CoordinateResolver manager) {
        return new TransportRequestSubscriber(manager);
    }

    @Override
    public void accept(Object object) {
        TransportRequest request = (TransportRequest) object;
        TransportCoordinate coordinate = manager.resolveCoordinate(request.clientId);
        // A null coordinate means no reply is sent, so the requester receives nothing to teleport
        // to.
        if (coordinate != null) {
            rx.Observable.timer(100L, TimeUnit.MILLISECONDS)
                    .subscribe(TransportCoordinateAction.create(request, coordinate));
        }
    }
}
