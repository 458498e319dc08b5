package com.mivelin.multiplayermaster.utils.pay;

/**
 * Forwards a combined BalanceResult to PayManager for its owner.
 */
final class ChargeResultAction implements c.c.b_2 {
    private final PayManager owner;

    private ChargeResultAction(PayManager owner) {
        this.owner = owner;
    }

    public static c.c.b_2 create(PayManager owner) {
        return new ChargeResultAction(owner);
    }

    @Override
    public void call(Object p1) {
        PayManager.onBalanceResult(owner, (PayManager.BalanceResult) p1);
    }
}
