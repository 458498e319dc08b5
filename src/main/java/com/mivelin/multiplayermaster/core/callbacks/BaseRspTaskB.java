/*
 * Holds a callback and a BaseRsp until run, then hands the response over; the code matches
 * BaseRspTask apart from its name.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class BaseRspTaskB implements Runnable {
    private final Action1 callback;
    private final BaseRsp rsp;

    private BaseRspTaskB(Action1 callback, BaseRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, BaseRsp rsp) {
        return new BaseRspTaskB(callback, rsp);
    }

    @Override
    public void run() {
        // The callback receives the reference stored at creation.
        callback.call(rsp);
    }
}
