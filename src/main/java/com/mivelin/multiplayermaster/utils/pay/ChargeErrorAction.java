/*
 * Error handler for a charge request: casts the emitted value to Throwable and passes it, with the
 * ChargeCallback captured by of(), to PayUtils.onChargeError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;

final class ChargeErrorAction implements Action1 {
    private final PayUtils.ChargeCallback owner;

    private ChargeErrorAction(PayUtils.ChargeCallback owner) {
        this.owner = owner;
    }

    public static Action1 of(PayUtils.ChargeCallback owner) {
        return new ChargeErrorAction(owner);
    }

    @Override
    public void call(Object value) {
        PayUtils.onChargeError(this.owner, (Throwable) value);
    }
}
