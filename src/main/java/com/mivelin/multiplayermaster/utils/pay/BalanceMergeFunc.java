package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempBalanceResp;

/**
 * Two-argument combiner that merges a balance response and a stamp-balance response into one
 * result.
 */
final class BalanceMergeFunc implements c.c.g {
    private final PayManager owner;

    private BalanceMergeFunc(PayManager owner) {
        this.owner = owner;
    }

    public static c.c.g create(PayManager owner) {
        return new BalanceMergeFunc(owner);
    }

    @Override
    public Object a(Object balance, Object stemp) {
        // The argument order matters: the first value must be the balance response and the second
        // the stamp response, or the casts fail.
        return PayManager.mergeBalances(owner, (BaseOBalanceResp) balance, (BaseOStempBalanceResp) stemp);
    }
}
