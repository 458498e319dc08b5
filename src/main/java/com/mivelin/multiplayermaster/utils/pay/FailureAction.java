/*
 * RxJava error callback for a pay-order request. It captures the order details at creation time,
 * and on failure it hands them with the Throwable to PayUtils.onPayItemError for the captured
 * callback. The fields are final and set only through create, so each request needs its own
 * instance.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;

final class FailureAction implements Action1 {

    private final PayUtils.PayOrderCallback owner;
    private final int code;
    private final double price;
    private final int count;
    private final int type;
    private final int level;
    private final String message;

    private FailureAction(PayUtils.PayOrderCallback owner, int code, double price, int count, int type, int level, String message) {
        this.owner = owner;
        this.code = code;
        this.price = price;
        this.count = count;
        this.type = type;
        this.level = level;
        this.message = message;
    }

    public static Action1 create(PayUtils.PayOrderCallback owner, int code, double price, int count, int type, int level, String message) {
        return new FailureAction(owner, code, price, count, type, level, message);
    }

    @Override
    public void call(Object o) {
        // The emitted error must be a Throwable for this cast to succeed.
        PayUtils.onPayItemError(owner, code, price, count, type, level, message, (Throwable) o);
    }
}
