/*
 * Carries a callback and one QueryGameRsp as a Runnable, so the response reaches the callback only
 * when run is called. QueryGameOwnerHandler creates these objects and emits them to its owner.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

final class GameQueryDispatcher implements Runnable {
    private final rx.functions.Action1 callback;
    private final QueryGameRsp rsp;

    private GameQueryDispatcher(rx.functions.Action1 callback, QueryGameRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable of(rx.functions.Action1 callback, QueryGameRsp rsp) {
        return new GameQueryDispatcher(callback, rsp);
    }

    @Override
    public void run() {
        this.callback.call(this.rsp);
    }
}
