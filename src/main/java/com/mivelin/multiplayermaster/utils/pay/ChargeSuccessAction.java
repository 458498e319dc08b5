/*
 * Success handler for a charge request: casts each emitted value to BaseChargeRsp and passes it,
 * with the ChargeCallback captured by of(), to PayUtils.onChargeResult; any other value type fails
 * the cast.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;

final class ChargeSuccessAction implements Action1 {
    private final PayUtils.ChargeCallback owner;

    private ChargeSuccessAction(PayUtils.ChargeCallback owner) {
        this.owner = owner;
    }

    public static Action1 of(PayUtils.ChargeCallback owner) {
        return new ChargeSuccessAction(owner);
    }

    @Override
    public void call(Object value) {
        PayUtils.onChargeResult(this.owner, (BaseChargeRsp) value);
    }
}
