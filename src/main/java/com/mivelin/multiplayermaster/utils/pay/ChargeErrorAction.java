package com.mivelin.multiplayermaster.utils.pay;

import c.c.b_2;

/**
 * Error-side counterpart of ChargeSuccessAction, forwarding the failure to PayUtils.
 */
final class ChargeErrorAction implements b_2 {
    private final PayUtils.ChargeCallback owner;

    private ChargeErrorAction(PayUtils.ChargeCallback owner) {
        this.owner = owner;
    }

    public static b_2 of(PayUtils.ChargeCallback owner) {
        return new ChargeErrorAction(owner);
    }

    @Override
    public void call(Object value) {
        // The emitted value must be a Throwable or the cast throws.
        PayUtils.handleChargeError(this.owner, (Throwable) value);
    }
}
