/*
 * On click, starts polling for the order id currently stored in PayActivity, through its static
 * startPollingForOrder.
 */
package com.mivelin.multiplayermaster.ui.Pay;

import android.view.View;

final class PayStartClickListener implements View.OnClickListener {

    private final PayActivity activity;

    private PayStartClickListener(PayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayActivity activity) {
        PayStartClickListener listener = new PayStartClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        PayActivity.startPollingForOrder(this.activity, v);
    }
}
