package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

/**
 * Binds a subscriber and a caller callback so a query-game response reaches both through one
 * handler.
 */
final class QueryGameOwnerHandler implements c.c.b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final c.c.b_2 callback;

    private QueryGameOwnerHandler(ServerConnector.RequestSubscriber owner, c.c.b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static c.c.b_2 of(ServerConnector.RequestSubscriber  owner, c.c.b_2  callback) {
        return new QueryGameOwnerHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // The response must be a QueryGameRsp, or the cast throws before anything is forwarded.
        ServerConnector.access$11600(this.owner, this.callback, (QueryGameRsp) response);
    }
}
