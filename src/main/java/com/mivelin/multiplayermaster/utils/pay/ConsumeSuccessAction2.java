/*
 * Forwards each BaseOStempBalanceResp to PayManager.onStempBalanceResponse with the captured
 * PayManager and the int code fixed at creation. ConsumeFailureAction takes the same two values
 * and routes errors to onStempBalanceError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempBalanceResp;

final class ConsumeSuccessAction2 implements rx.functions.Action1 {
    private final PayManager owner;
    private final int code;

    private ConsumeSuccessAction2(PayManager owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public static rx.functions.Action1 create(PayManager owner, int code) {
        return new ConsumeSuccessAction2(owner, code);
    }

    @Override
    public void call(Object p1) {
        PayManager.onStempBalanceResponse(owner, code, (BaseOStempBalanceResp) p1);
    }
}
