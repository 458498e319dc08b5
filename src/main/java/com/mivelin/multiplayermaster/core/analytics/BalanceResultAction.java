/*
 * An RxJava success action that passes the BaseOBalanceResp it receives, together with the
 * BalanceCallback given at creation, on to GameServerManager.onBalanceResult.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;

import rx.functions.Action1;

/**
 * Holds one BalanceCallback and hands it, with a BaseOBalanceResp, to
 * GameServerManager.onBalanceResult.
 */
final class BalanceResultAction implements Action1 {
    private final GameServerManager.BalanceCallback owner;

    private BalanceResultAction(GameServerManager.BalanceCallback callback)
    {
        this.owner = callback;
    }

    public static Action1 create(GameServerManager.BalanceCallback callback)
    {
        return new BalanceResultAction(callback);
    }

    @Override
    public void call(Object response)
    {
        // The cast assumes the subscribed observable emits BaseOBalanceResp. Any other type throws
        // ClassCastException here.
        GameServerManager.onBalanceResult(this.owner, (BaseOBalanceResp)response);
    }
}
