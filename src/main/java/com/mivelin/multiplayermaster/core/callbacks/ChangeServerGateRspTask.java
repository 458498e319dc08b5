package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

/**
 * Captures a callback and a ChangeServerGateRsp so the delivery can be handed off as a Runnable
 * and run later.
 */
final class ChangeServerGateRspTask implements Runnable {
    private final b_2 callback;
    private final ChangeServerGateRsp rsp;

    private ChangeServerGateRspTask(b_2 callback, ChangeServerGateRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, ChangeServerGateRsp rsp) {
        return new ChangeServerGateRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverChangeServerGateRsp(callback, rsp);
    }
}
