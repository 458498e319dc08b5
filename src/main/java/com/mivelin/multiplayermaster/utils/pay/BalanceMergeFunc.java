/*
 * Two-argument RxJava function that passes a BaseOBalanceResp and a BaseOStempBalanceResp, with
 * the captured PayManager, to PayManager.createBalanceResult and returns what that builds.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempBalanceResp;

final class BalanceMergeFunc implements rx.functions.Func2 {
    private final PayManager owner;

    private BalanceMergeFunc(PayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Func2 create(PayManager owner) {
        return new BalanceMergeFunc(owner);
    }

    @Override
    public Object call(Object balance, Object stemp) {
        // Argument order matters: the first value must be the BaseOBalanceResp and the second the
        // BaseOStempBalanceResp, or a cast fails.
        return PayManager.createBalanceResult(owner, (BaseOBalanceResp) balance, (BaseOStempBalanceResp) stemp);
    }
}
