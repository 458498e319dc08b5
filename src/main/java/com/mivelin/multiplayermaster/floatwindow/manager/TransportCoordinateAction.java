package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Timer callback for a transport request. It ignores the tick value and, through
 * FloatWatchManager, sends a TransportReply with the requesting client's id and the resolved
 * coordinate.
 */
final class TransportCoordinateAction implements rx.functions.Action1 {
    private final TransportRequest request;
    private final TransportCoordinate coordinate;

    private TransportCoordinateAction(TransportRequest request, TransportCoordinate coordinate) {
        this.request = request;
        this.coordinate = coordinate;
    }

    public static rx.functions.Action1 create(TransportRequest request, TransportCoordinate coordinate) {
        return new TransportCoordinateAction(request, coordinate);
    }

    @Override
    public void call(Object param) {
        FloatWatchManager.getInstance().send(new TransportReply(request.clientId, coordinate));
    }
}
