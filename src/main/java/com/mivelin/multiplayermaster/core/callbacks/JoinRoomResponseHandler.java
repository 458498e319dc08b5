/*
 * Receives a join-room response through rx's Action1 and casts it to JoinRoomRsp. Unlike the query
 * and list handlers, it builds no Runnable and calls no emit itself. It passes the owner, the
 * stored callback and the response to ServerConnector.access$8400.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.JoinRoomRsp;

final class JoinRoomResponseHandler implements rx.functions.Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final rx.functions.Action1 callback;

    private JoinRoomResponseHandler(ServerConnector.RequestSubscriber owner, rx.functions.Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static rx.functions.Action1 of(ServerConnector.RequestSubscriber owner, rx.functions.Action1 callback) {
        return new JoinRoomResponseHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // A response of another type throws ClassCastException before the call is made.
        ServerConnector.access$8400(this.owner, this.callback, (JoinRoomRsp) response);
    }
}
