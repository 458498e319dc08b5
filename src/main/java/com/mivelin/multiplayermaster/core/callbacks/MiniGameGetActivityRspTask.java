/*
 * Defers handing a MiniGameGetActivityRsp to its Action1: create captures both, and each run calls
 * the callback with the captured response.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

final class MiniGameGetActivityRspTask implements Runnable {
    private final Action1 callback;
    private final MiniGameGetActivityRsp rsp;

    /**
     * The private constructor leaves create as the only way to build a task.
     */
    private MiniGameGetActivityRspTask(Action1 callback, MiniGameGetActivityRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, MiniGameGetActivityRsp rsp) {
        return new MiniGameGetActivityRspTask(callback, rsp);
    }

    @Override
    public void run() {
        callback.call(rsp);
    }
}
