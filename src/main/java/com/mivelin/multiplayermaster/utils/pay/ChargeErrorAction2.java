/*
 * Forwards each Throwable from a subscription to PayManager.onBalancesError, together with the
 * PayManager captured at creation.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class ChargeErrorAction2 implements rx.functions.Action1 {
    private final PayManager owner;

    private ChargeErrorAction2(PayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(PayManager owner) {
        return new ChargeErrorAction2(owner);
    }

    @Override
    public void call(Object p1) {
        PayManager.onBalancesError(owner, (Throwable) p1);
    }
}
