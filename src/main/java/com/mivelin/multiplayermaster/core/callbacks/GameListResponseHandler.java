package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

/**
 * Binds a subscriber and a caller callback so a game-list response reaches both through one
 * handler.
 */
final class GameListResponseHandler implements c.c.b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final c.c.b_2 callback;

    private GameListResponseHandler(ServerConnector.RequestSubscriber owner, c.c.b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static c.c.b_2 of(ServerConnector.RequestSubscriber owner, c.c.b_2 callback) {
        return new GameListResponseHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // The response must be a GameListRsp, or the cast throws before anything is forwarded.
        ServerConnector.access$8100(this.owner, this.callback, (GameListRsp) response);
    }
}
