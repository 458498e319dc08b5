/*
 * Carries a callback and one QueryGameRsp as a Runnable, so the response reaches the callback only
 * when run is called. QueryGameResponseHandler creates these objects and emits them to its owner.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

final class GameQueryCompleter implements Runnable {
    private final rx.functions.Action1 callback;
    private final QueryGameRsp rsp;

    private GameQueryCompleter(rx.functions.Action1 callback, QueryGameRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable of(rx.functions.Action1 callback, QueryGameRsp rsp) {
        return new GameQueryCompleter(callback, rsp);
    }

    @Override
    public void run() {
        this.callback.call(this.rsp);
    }
}
