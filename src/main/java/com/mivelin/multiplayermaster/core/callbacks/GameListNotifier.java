/*
 * Holds a callback and one GameListRsp, and hands that response to the callback each time run is
 * invoked, so the delivery can travel as a plain Runnable.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

final class GameListNotifier implements Runnable {
    private final rx.functions.Action1 callback;
    private final GameListRsp rsp;

    private GameListNotifier(rx.functions.Action1 callback, GameListRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable of(rx.functions.Action1 callback, GameListRsp rsp) {
        return new GameListNotifier(callback, rsp);
    }

    @Override
    public void run() {
        this.callback.call(this.rsp);
    }
}
