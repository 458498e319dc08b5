package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

/**
 * Binds a subscriber and a caller callback so a gate-change response reaches both through one
 * handler.
 */
final class ChangeServerGateHandler implements c.c.b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final c.c.b_2 callback;

    private ChangeServerGateHandler(ServerConnector.RequestSubscriber  owner, c.c.b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static c.c.b_2 of(ServerConnector.RequestSubscriber owner, c.c.b_2 callback) {
        return new ChangeServerGateHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // The response must be a ChangeServerGateRsp, or the cast throws before anything is
        // forwarded.
        ServerConnector.access$11400(this.owner, this.callback, (ChangeServerGateRsp) response);
    }
}
