package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

/**
 * Captures a callback and a MiniGameGetActivityRsp so the delivery can be handed off as a Runnable
 * and run later.
 */
final class MiniGameGetActivityRspTask implements Runnable {
    private final b_2 callback;
    private final MiniGameGetActivityRsp rsp;

    private MiniGameGetActivityRspTask(b_2 callback, MiniGameGetActivityRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, MiniGameGetActivityRsp rsp) {
        return new MiniGameGetActivityRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverMiniGameGetActivityRsp(callback, rsp);
    }
}
