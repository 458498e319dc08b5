package com.mivelin.multiplayermaster.utils.pay;

import c.c.b_2;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;

/**
 * Keeps the consume arguments so the response handler can report on the exact item, count and
 * currency that were requested.
 */
final class ConsumeSuccessAction implements b_2 {
    private final PayUtils.ConsumeResultCallback owner;
    private final int propsId;
    private final int count;
    private final String currency;

    private ConsumeSuccessAction(PayUtils.ConsumeResultCallback owner, int propsId, int count, String currency) {
        this.owner = owner;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static b_2 of(PayUtils.ConsumeResultCallback owner, int propsId, int count, String currency) {
        return new ConsumeSuccessAction(owner, propsId, count, currency);
    }

    @Override
    public void call(Object value) {
        // The value must be a BaseOConsumeResp; the captured fields are passed on unchanged.
        PayUtils.handleConsumeResponse(this.owner, this.propsId, this.count, this.currency, (BaseOConsumeResp) value);
    }
}
