/*
 * Forwards each BaseOStempConsumeResp to PayManager.onStempConsumeResponse. It passes along the
 * PayManager, type, props id, count and currency captured when the action was created.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempConsumeResp;

final class ConsumeResponseAction implements rx.functions.Action1 {
    private final PayManager owner;
    private final int type;
    private final int propsId;
    private final int count;
    private final String currency;

    /**
     * All five values are fixed per instance, so each consume request needs its own action for the
     * handler to receive that request's parameters.
     */
    private ConsumeResponseAction(PayManager owner, int type, int propsId, int count, String currency) {
        this.owner = owner;
        this.type = type;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static rx.functions.Action1 create(PayManager owner, int type, int propsId, int count, String currency) {
        return new ConsumeResponseAction(owner, type, propsId, count, currency);
    }

    @Override
    public void call(Object p1) {
        PayManager.onStempConsumeResponse(owner, type, propsId, count, currency, (BaseOStempConsumeResp) p1);
    }
}
