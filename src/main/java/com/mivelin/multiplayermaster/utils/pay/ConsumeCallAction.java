/*
 * Success handler for the coin consume request started by PayManager.consumeCoin: it captures the
 * manager and the item's propsId, mode, count and currency, and passes them with the
 * BaseOConsumeResp to PayManager.onCoinConsumeResponse.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;

final class ConsumeCallAction implements Action1 {
    private final PayManager owner;
    private final int propsId;
    private final int mode;
    private final int count;
    private final String currency;

    private ConsumeCallAction(PayManager owner, int propsId, int mode, int count, String currency) {
        this.owner = owner;
        this.propsId = propsId;
        this.mode = mode;
        this.count = count;
        this.currency = currency;
    }

    public static Action1 of(PayManager owner, int propsId, int mode, int count, String currency) {
        return new ConsumeCallAction(owner, propsId, mode, count, currency);
    }

    @Override
    public void call(Object value) {
        // Keeps mode before count, the order onCoinConsumeResponse expects, which differs from the
        // order consume() takes them in.
        PayManager.onCoinConsumeResponse(this.owner, this.propsId, this.mode, this.count, this.currency, (BaseOConsumeResp) value);
    }
}
