/*
 * Captures a callback and a BaseOVipLeftResp at creation, so the callback can be invoked later on
 * whatever thread runs the Runnable.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseOVipLeftResp;

final class BaseOVipLeftRespTask implements Runnable {
    private final Action1 callback;
    private final BaseOVipLeftResp resp;

    private BaseOVipLeftRespTask(Action1 callback, BaseOVipLeftResp resp) {
        this.callback = callback;
        this.resp = resp;
    }

    public static Runnable create(Action1 callback, BaseOVipLeftResp resp) {
        return new BaseOVipLeftRespTask(callback, resp);
    }

    @Override
    public void run() {
        // Delivers the stored response unchanged, and each further run repeats the call.
        callback.call(resp);
    }
}
