package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;

/**
 * Same capture as PrivateQueueRankRspTask but routed to deliverPrivateQueueRankRspB instead.
 */
final class PrivateQueueRankRspTaskB implements Runnable {
    private final b_2 callback;
    private final PrivateQueueRankRsp rsp;

    private PrivateQueueRankRspTaskB(b_2 callback, PrivateQueueRankRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, PrivateQueueRankRsp rsp) {
        return new PrivateQueueRankRspTaskB(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverPrivateQueueRankRspB(callback, rsp);
    }
}
