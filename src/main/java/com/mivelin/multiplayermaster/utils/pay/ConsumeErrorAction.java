/*
 * Error handler for a PayUtils consume request: captures the ConsumeCallback with the item's
 * propsId, count and currency, and on failure passes them with the Throwable to
 * PayUtils.onConsumeError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;

final class ConsumeErrorAction implements Action1 {
    private final PayUtils.ConsumeCallback owner;
    private final int propsId;
    private final int count;
    private final String currency;

    private ConsumeErrorAction(PayUtils.ConsumeCallback owner, int propsId, int count, String currency) {
        this.owner = owner;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static Action1 of(PayUtils.ConsumeCallback owner, int propsId, int count, String currency) {
        return new ConsumeErrorAction(owner, propsId, count, currency);
    }

    @Override
    public void call(Object value) {
        // No mode is captured, unlike ConsumeCallAction, so the PayUtils handler receives only
        // these values.
        PayUtils.onConsumeError(this.owner, this.propsId, this.count, this.currency, (Throwable) value);
    }
}
