package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;

import c.c.b_2;

/**
 * Holds one BalanceCallback and hands it, with a BaseOBalanceResp, to
 * GameServerManager.access$5200.
 */
final class BalanceRespActionA implements b_2 {
    private final GameServerManager.BalanceCallback owner;

    private BalanceRespActionA(GameServerManager.BalanceCallback callback)
    {
        this.owner = callback;
    }

    public static b_2 create(GameServerManager.BalanceCallback callback)
    {
        return new BalanceRespActionA(callback);
    }

    @Override
    public void call(Object response)
    {
        GameServerManager.access$5200(this.owner, (BaseOBalanceResp)response);
    }
}
