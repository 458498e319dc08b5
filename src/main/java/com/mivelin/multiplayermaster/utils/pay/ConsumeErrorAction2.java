/*
 * Handles an error thrown by a consume request. It prints the stack trace, tells the callback it
 * failed, and reports the failure to analytics. When enabled, it also reports to the server with
 * the request's props id, count and currency.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

/**
 * Handles a thrown error during consumption. The owner is notified only when a callback was
 * supplied.
 */
final class ConsumeErrorAction2 implements rx.functions.Action1 {
    /**
     * Holds the caller's callback rather than a PayManager, and may be null.
     */
    private final PayUtils.ConsumePropsCallback owner;
    private final int propsId;
    private final int count;
    private final String currency;

    private ConsumeErrorAction2(PayUtils.ConsumePropsCallback owner, int propsId, int count, String currency) {
        this.owner = owner;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static rx.functions.Action1 create(PayUtils.ConsumePropsCallback owner, int propsId, int count, String currency) {
        return new ConsumeErrorAction2(owner, propsId, count, currency);
    }

    @Override
    public void call(Object p1) {
        Throwable e = (Throwable) p1;
        e.printStackTrace();
        if (owner != null) {
            owner.onFailure();
        }
        // These reports run even without a callback. Fault code "501" marks a thrown error,
        // whereas ConsumeResultAction reports "502" for a failed response.
        EventReporter2.reportPayEventFaultCode("payevent_fault_code", "501");
        EventReporter2.reportHeroConsumeError("pay_consume_error_", "throwable");
        PayUtils.reportConsumeError(propsId, count, currency, "connect_server_error");
    }
}
