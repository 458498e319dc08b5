package com.mivelin.multiplayermaster.core.analytics;

import c.c.b_2;

/**
 * Holds one BalanceCallback and hands it, with a Throwable, to GameServerManager.access$5400.
 */
final class ThrowableActionA implements b_2 {
    private final GameServerManager.BalanceCallback owner;

    private ThrowableActionA(GameServerManager.BalanceCallback callback)
    {
        this.owner = callback;
    }

    public static b_2 create(GameServerManager.BalanceCallback callback)
    {
        return new ThrowableActionA(callback);
    }

    @Override
    public void call(Object error)
    {
        GameServerManager.access$5400(this.owner, (Throwable)error);
    }
}
