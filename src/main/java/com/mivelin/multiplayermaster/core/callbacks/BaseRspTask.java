/*
 * Binds an Action1 to a BaseRsp so that running the returned Runnable later delivers the response
 * to that callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class BaseRspTask implements Runnable {
    private final Action1 callback;
    private final BaseRsp rsp;

    private BaseRspTask(Action1 callback, BaseRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, BaseRsp rsp) {
        return new BaseRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Passes the same stored rsp on every run.
        callback.call(rsp);
    }
}
