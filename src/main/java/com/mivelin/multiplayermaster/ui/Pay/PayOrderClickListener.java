/*
 * On click, calls PayActivity.requestOrder. That method only builds an order callback once
 * mcboxKey is non-empty, and shows a toast otherwise.
 */
package com.mivelin.multiplayermaster.ui.Pay;

import android.view.View;

final class PayOrderClickListener implements View.OnClickListener {

    private final PayActivity activity;

    private PayOrderClickListener(PayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayActivity activity) {
        PayOrderClickListener listener = new PayOrderClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestOrder();
    }
}
