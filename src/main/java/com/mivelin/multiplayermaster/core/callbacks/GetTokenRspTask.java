/*
 * Captures an Action1 and a GetTokenRsp so the response can be delivered to the callback later by
 * running the Runnable.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetTokenRsp;

final class GetTokenRspTask implements Runnable {
    private final Action1 callback;
    private final GetTokenRsp rsp;

    private GetTokenRspTask(Action1 callback, GetTokenRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, GetTokenRsp rsp) {
        return new GetTokenRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Delivers the captured response each time run is called.
        callback.call(rsp);
    }
}
