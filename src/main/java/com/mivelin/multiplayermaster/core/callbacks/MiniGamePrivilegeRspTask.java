/*
 * Wraps an Action1 and a MiniGamePrivilegeRsp in a Runnable, so the response reaches the callback
 * only when run is called.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

final class MiniGamePrivilegeRspTask implements Runnable {
    private final Action1 callback;
    private final MiniGamePrivilegeRsp rsp;

    private MiniGamePrivilegeRspTask(Action1 callback, MiniGamePrivilegeRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, MiniGamePrivilegeRsp rsp) {
        return new MiniGamePrivilegeRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Exceptions from the callback propagate out of run.
        callback.call(rsp);
    }
}
