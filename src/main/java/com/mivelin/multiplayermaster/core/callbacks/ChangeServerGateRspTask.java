/*
 * Pairs an Action1 with a ChangeServerGateRsp so the response can be passed around as a Runnable
 * and delivered when run is called.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

final class ChangeServerGateRspTask implements Runnable {
    private final Action1 callback;
    private final ChangeServerGateRsp rsp;

    private ChangeServerGateRspTask(Action1 callback, ChangeServerGateRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, ChangeServerGateRsp rsp) {
        return new ChangeServerGateRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Each call to run invokes the callback again with the same response.
        callback.call(rsp);
    }
}
