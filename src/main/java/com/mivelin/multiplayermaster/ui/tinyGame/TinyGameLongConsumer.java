/*
 * Binds a TinyGameActivity, a name and a PayUtils.OrderQueryCallback so that each Long emitted by
 * an rx stream calls the static TinyGameActivity.onOrderPollTick with all four values.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.utils.pay.PayUtils;

final class TinyGameLongConsumer implements rx.functions.Action1 {
    private final TinyGameActivity activity;
    private final String name;
    /**
     * These fields are final, so every emission reuses the same activity, name and callback, and
     * only the emitted number changes between calls.
     */
    private final PayUtils.OrderQueryCallback target;

    private TinyGameLongConsumer(TinyGameActivity activity, String name, PayUtils.OrderQueryCallback target) {
        this.activity = activity;
        this.name = name;
        this.target = target;
    }

    public static rx.functions.Action1 create(TinyGameActivity activity, String name, PayUtils.OrderQueryCallback target) {
        return new TinyGameLongConsumer(activity, name, target);
    }

    @Override
    public void call(Object t1) {
        // A null emission reaches onOrderPollTick as null, and a value that is not a Long throws
        // ClassCastException.
        TinyGameActivity.onOrderPollTick(activity, name, target, (Long) t1);
    }
}
