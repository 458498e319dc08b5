/*
 * Same shape as PrivateQueueRankRspTask: create binds a callback to a PrivateQueueRankRsp, and run
 * forwards the response to that callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;

final class PrivateQueueRankRspTaskB implements Runnable {
    private final Action1 callback;
    private final PrivateQueueRankRsp rsp;

    private PrivateQueueRankRspTaskB(Action1 callback, PrivateQueueRankRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, PrivateQueueRankRsp rsp) {
        return new PrivateQueueRankRspTaskB(callback, rsp);
    }

    @Override
    public void run() {
        // A null callback fails here with NullPointerException rather than at creation.
        callback.call(rsp);
    }
}
