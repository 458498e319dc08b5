package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;

/**
 * Captures a callback and a PrivateQueueRankRsp so the delivery can be handed off as a Runnable
 * and run later.
 */
final class PrivateQueueRankRspTask implements Runnable {
    private final b_2 callback;
    private final PrivateQueueRankRsp rsp;

    private PrivateQueueRankRspTask(b_2 callback, PrivateQueueRankRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, PrivateQueueRankRsp rsp) {
        return new PrivateQueueRankRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverPrivateQueueRankRsp(callback, rsp);
    }
}
