/*
 * Success handler for a PayUtils consume request: captures the ConsumeCallback with the item's
 * propsId, count and currency, and passes them with each BaseOConsumeResp to
 * PayUtils.onConsumeResult.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;

final class ConsumeSuccessAction implements Action1 {
    private final PayUtils.ConsumeCallback owner;
    private final int propsId;
    private final int count;
    private final String currency;

    private ConsumeSuccessAction(PayUtils.ConsumeCallback owner, int propsId, int count, String currency) {
        this.owner = owner;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static Action1 of(PayUtils.ConsumeCallback owner, int propsId, int count, String currency) {
        return new ConsumeSuccessAction(owner, propsId, count, currency);
    }

    @Override
    public void call(Object value) {
        // A value that is not a BaseOConsumeResp fails the cast with ClassCastException before
        // PayUtils is reached.
        PayUtils.onConsumeResult(this.owner, this.propsId, this.count, this.currency, (BaseOConsumeResp) value);
    }
}
