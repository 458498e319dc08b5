/*
 * Receives a game-list response through rx's Action1 and does not call the stored callback itself.
 * It casts the response to GameListRsp, wraps it with the callback in a GameListNotifier, and
 * emits that Runnable to the owner.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

final class GameListResponseHandler implements rx.functions.Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final rx.functions.Action1 callback;

    private GameListResponseHandler(ServerConnector.RequestSubscriber owner, rx.functions.Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static rx.functions.Action1 of(ServerConnector.RequestSubscriber owner, rx.functions.Action1 callback) {
        return new GameListResponseHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // A non-GameListRsp response throws ClassCastException here, and then nothing is emitted.
        this.owner.emit(GameListNotifier.of(this.callback, (GameListRsp) response));
    }
}
