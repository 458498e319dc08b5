/*
 * Forwards each Throwable to PayManager.onCoinBalanceError with the captured PayManager and int
 * code. One instance binds one code to every error its subscription emits.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class PayFailureAction implements rx.functions.Action1 {
    private final PayManager owner;
    private final int code;

    private PayFailureAction(PayManager owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public static rx.functions.Action1 create(PayManager owner, int code) {
        return new PayFailureAction(owner, code);
    }

    @Override
    public void call(Object p1) {
        PayManager.onCoinBalanceError(owner, code, (Throwable) p1);
    }
}
