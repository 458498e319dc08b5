/*
 * An RxJava error action that passes its stored BalanceCallback, and the Throwable it receives, on
 * to GameServerManager.onBalanceError.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action1;

/**
 * Holds one BalanceCallback and hands it, with a Throwable, to GameServerManager.onBalanceError.
 */
final class BalanceErrorAction implements Action1 {
    private final GameServerManager.BalanceCallback owner;

    private BalanceErrorAction(GameServerManager.BalanceCallback callback)
    {
        this.owner = callback;
    }

    public static Action1 create(GameServerManager.BalanceCallback callback)
    {
        return new BalanceErrorAction(callback);
    }

    @Override
    public void call(Object error)
    {
        // The argument is cast to Throwable, so the action suits only onError slots.
        GameServerManager.onBalanceError(this.owner, (Throwable)error);
    }
}
