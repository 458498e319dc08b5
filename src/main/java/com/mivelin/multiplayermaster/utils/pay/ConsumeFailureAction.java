/*
 * Forwards each Throwable to PayManager.onStempBalanceError with the captured PayManager and the
 * int code given at creation. One instance binds one code to every error its subscription emits.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class ConsumeFailureAction implements rx.functions.Action1 {
    private final PayManager owner;
    private final int code;

    private ConsumeFailureAction(PayManager owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public static rx.functions.Action1 create(PayManager owner, int code) {
        return new ConsumeFailureAction(owner, code);
    }

    @Override
    public void call(Object p1) {
        PayManager.onStempBalanceError(owner, code, (Throwable) p1);
    }
}
