/*
 * Wraps an Action1 and a BaseRsp in a Runnable, so running it calls the callback with that
 * response.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class BaseRspTaskD implements Runnable {
    private final Action1 callback;
    private final BaseRsp rsp;

    private BaseRspTaskD(Action1 callback, BaseRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, BaseRsp rsp) {
        return new BaseRspTaskD(callback, rsp);
    }

    @Override
    public void run() {
        // Both fields are final, so every run delivers the same callback and response pair.
        callback.call(rsp);
    }
}
