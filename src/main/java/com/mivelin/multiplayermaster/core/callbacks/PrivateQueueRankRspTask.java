/*
 * Holds an Action1 and a PrivateQueueRankRsp; running the Runnable passes that response to the
 * callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;

final class PrivateQueueRankRspTask implements Runnable {
    private final Action1 callback;
    private final PrivateQueueRankRsp rsp;

    private PrivateQueueRankRspTask(Action1 callback, PrivateQueueRankRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, PrivateQueueRankRsp rsp) {
        return new PrivateQueueRankRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // The callback gets the response reference stored by create, and is called again on each
        // further run.
        callback.call(rsp);
    }
}
