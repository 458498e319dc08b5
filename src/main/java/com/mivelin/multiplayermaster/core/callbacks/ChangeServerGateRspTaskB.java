/*
 * Same shape as ChangeServerGateRspTask: create stores a callback and a ChangeServerGateRsp, and
 * run forwards the response to the callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

final class ChangeServerGateRspTaskB implements Runnable {
    private final Action1 callback;
    private final ChangeServerGateRsp rsp;

    private ChangeServerGateRspTaskB(Action1 callback, ChangeServerGateRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, ChangeServerGateRsp rsp) {
        return new ChangeServerGateRspTaskB(callback, rsp);
    }

    @Override
    public void run() {
        // A null callback surfaces here as NullPointerException, not at creation.
        callback.call(rsp);
    }
}
