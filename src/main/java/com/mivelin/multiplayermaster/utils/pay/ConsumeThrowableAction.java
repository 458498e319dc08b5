/*
 * Forwards each Throwable to PayManager.onStempConsumeError with the PayManager, type, props id,
 * count and currency captured at creation. ConsumeResponseAction takes the same five values for
 * the response side.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class ConsumeThrowableAction implements rx.functions.Action1 {
    private final PayManager owner;
    private final int type;
    private final int propsId;
    private final int count;
    private final String currency;

    private ConsumeThrowableAction(PayManager owner, int type, int propsId, int count, String currency) {
        this.owner = owner;
        this.type = type;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static rx.functions.Action1 create(PayManager owner, int type, int propsId, int count, String currency) {
        return new ConsumeThrowableAction(owner, type, propsId, count, currency);
    }

    @Override
    public void call(Object p1) {
        // The cast matches what an RxJava error callback receives, a Throwable.
        PayManager.onStempConsumeError(owner, type, propsId, count, currency, (Throwable) p1);
    }
}
