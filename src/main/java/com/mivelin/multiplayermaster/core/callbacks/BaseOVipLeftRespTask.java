package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseOVipLeftResp;

/**
 * Captures a callback and a BaseOVipLeftResp so the delivery can be handed off as a Runnable and
 * run later.
 */
final class BaseOVipLeftRespTask implements Runnable {
    private final b_2 callback;
    private final BaseOVipLeftResp resp;

    private BaseOVipLeftRespTask(b_2 callback, BaseOVipLeftResp resp) {
        this.callback = callback;
        this.resp = resp;
    }

    public static Runnable create(b_2 callback, BaseOVipLeftResp resp) {
        return new BaseOVipLeftRespTask(callback, resp);
    }

    @Override
    public void run() {
        ServerConnector.deliverBaseOVipLeftResp(callback, resp);
    }
}
