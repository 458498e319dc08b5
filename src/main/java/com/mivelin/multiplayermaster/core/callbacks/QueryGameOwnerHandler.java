/*
 * Receives a game-query response through rx's Action1 without calling the stored callback itself.
 * It casts the response to QueryGameRsp, wraps it with the callback in a GameQueryDispatcher, and
 * emits that Runnable to the owner.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

final class QueryGameOwnerHandler implements rx.functions.Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final rx.functions.Action1 callback;

    private QueryGameOwnerHandler(ServerConnector.RequestSubscriber owner, rx.functions.Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static rx.functions.Action1 of(ServerConnector.RequestSubscriber  owner, rx.functions.Action1  callback) {
        return new QueryGameOwnerHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // A non-QueryGameRsp response throws ClassCastException here, so nothing is emitted.
        this.owner.emit(GameQueryDispatcher.of(this.callback, (QueryGameRsp) response));
    }
}
