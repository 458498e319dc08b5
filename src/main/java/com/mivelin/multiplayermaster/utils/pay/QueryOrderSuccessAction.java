/*
 * Success handler for an order query: casts each emitted value to BaseOQueryOrderResp and passes
 * it, with the OrderQueryCallback captured by of(), to PayUtils.onQueryOrderResult.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;

final class QueryOrderSuccessAction implements Action1 {
    private final PayUtils.OrderQueryCallback owner;

    private QueryOrderSuccessAction(PayUtils.OrderQueryCallback owner) {
        this.owner = owner;
    }

    public static Action1 of(PayUtils.OrderQueryCallback owner) {
        return new QueryOrderSuccessAction(owner);
    }

    @Override
    public void call(Object value) {
        PayUtils.onQueryOrderResult(this.owner, (BaseOQueryOrderResp) value);
    }
}
