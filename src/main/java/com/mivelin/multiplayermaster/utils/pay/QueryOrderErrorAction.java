package com.mivelin.multiplayermaster.utils.pay;

import c.c.b_2;

/**
 * Error counterpart that forwards query failures with the same captured callback.
 */
final class QueryOrderErrorAction implements b_2 {
    private final PayUtils.OrderQueryCallback owner;

    private QueryOrderErrorAction(PayUtils.OrderQueryCallback owner) {
        this.owner = owner;
    }

    public static b_2 of(PayUtils.OrderQueryCallback owner) {
        return new QueryOrderErrorAction(owner);
    }

    @Override
    public void call(Object value) {
        PayUtils.handleQueryOrderError(this.owner, (Throwable) value);
    }
}
