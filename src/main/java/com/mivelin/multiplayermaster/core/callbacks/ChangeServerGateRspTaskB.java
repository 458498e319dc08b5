package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

/**
 * Same capture as ChangeServerGateRspTask but routed to deliverChangeServerGateRspB instead.
 */
final class ChangeServerGateRspTaskB implements Runnable {
    private final b_2 callback;
    private final ChangeServerGateRsp rsp;

    private ChangeServerGateRspTaskB(b_2 callback, ChangeServerGateRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, ChangeServerGateRsp rsp) {
        return new ChangeServerGateRspTaskB(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverChangeServerGateRspB(callback, rsp);
    }
}
