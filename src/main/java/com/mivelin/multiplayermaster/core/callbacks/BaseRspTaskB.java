package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

/**
 * Same capture as BaseRspTask but routed to deliverBaseRspB, so the two are not interchangeable.
 */
final class BaseRspTaskB implements Runnable {
    private final b_2 callback;
    private final BaseRsp rsp;

    private BaseRspTaskB(b_2 callback, BaseRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, BaseRsp rsp) {
        return new BaseRspTaskB(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverBaseRspB(callback, rsp);
    }
}
