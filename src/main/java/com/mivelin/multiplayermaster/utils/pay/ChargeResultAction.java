/*
 * Forwards each emitted PayManager.BalanceResult to PayManager.onBalancesLoaded, together with the
 * PayManager captured at creation.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class ChargeResultAction implements rx.functions.Action1 {
    private final PayManager owner;

    private ChargeResultAction(PayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(PayManager owner) {
        return new ChargeResultAction(owner);
    }

    @Override
    public void call(Object p1) {
        PayManager.onBalancesLoaded(owner, (PayManager.BalanceResult) p1);
    }
}
