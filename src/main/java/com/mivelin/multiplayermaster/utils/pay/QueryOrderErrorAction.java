/*
 * Error handler for an order query: casts the emitted value to Throwable and passes it, with the
 * OrderQueryCallback captured by of(), to PayUtils.onQueryOrderError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;

final class QueryOrderErrorAction implements Action1 {
    private final PayUtils.OrderQueryCallback owner;

    private QueryOrderErrorAction(PayUtils.OrderQueryCallback owner) {
        this.owner = owner;
    }

    public static Action1 of(PayUtils.OrderQueryCallback owner) {
        return new QueryOrderErrorAction(owner);
    }

    @Override
    public void call(Object value) {
        PayUtils.onQueryOrderError(this.owner, (Throwable) value);
    }
}
