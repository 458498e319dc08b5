/*
 * Runs once per tick of the PayActivity poll stream and queries one order's status through
 * PayUtils. The result goes to the activity's callback, which decides whether polling stops.
 */
package com.mivelin.multiplayermaster.ui.Pay;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.utils.pay.PayUtils;

final class PayOrderPollAction implements Action1 {

    private final PayActivity activity;
    private final String orderId;
    private final PayUtils.OrderQueryCallback listener;

    private PayOrderPollAction(PayActivity activity, String orderId, PayUtils.OrderQueryCallback listener) {
        this.activity = activity;
        this.orderId = orderId;
        this.listener = listener;
    }

    public static Action1 create(PayActivity activity, String orderId, PayUtils.OrderQueryCallback listener) {
        PayOrderPollAction action = new PayOrderPollAction(activity, orderId, listener);

        return action;
    }

    @Override
    public void call(Object tick) {
        // The tick value is ignored. The key is re-read from the activity on every tick, while
        // orderId stays the one fixed when the action was created.
        PayUtils.queryOrderResult(activity.mcboxKey, orderId, listener);
    }
}
