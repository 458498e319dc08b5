/*
 * Forwards each Throwable to PayManager.onCoinConsumeError, together with the PayManager, type,
 * props id, count and currency fixed at creation.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class OrderIdFailureAction implements rx.functions.Action1 {
    private final PayManager owner;
    private final int type;
    private final int propsId;
    private final int count;
    private final String currency;

    /**
     * All five values are final, so one instance carries exactly one request's parameters.
     */
    private OrderIdFailureAction(PayManager owner, int type, int propsId, int count, String currency) {
        this.owner = owner;
        this.type = type;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static rx.functions.Action1 create(PayManager owner, int type, int propsId, int count, String currency) {
        return new OrderIdFailureAction(owner, type, propsId, count, currency);
    }

    @Override
    public void call(Object p1) {
        PayManager.onCoinConsumeError(owner, type, propsId, count, currency, (Throwable) p1);
    }
}
