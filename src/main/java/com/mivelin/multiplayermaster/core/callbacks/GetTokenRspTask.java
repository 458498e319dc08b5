package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetTokenRsp;

/**
 * Captures a callback and a GetTokenRsp so the delivery can be handed off as a Runnable and run
 * later.
 */
final class GetTokenRspTask implements Runnable {
    private final b_2 callback;
    private final GetTokenRsp rsp;

    private GetTokenRspTask(b_2 callback, GetTokenRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, GetTokenRsp rsp) {
        return new GetTokenRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverGetTokenRsp(callback, rsp);
    }
}
