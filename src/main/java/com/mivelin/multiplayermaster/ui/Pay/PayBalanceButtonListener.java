/*
 * On click, queries the balance for the activity's mcboxKey as it is at that moment, through
 * PayActivity.queryBalance. It is attached to the mm_balance_button.
 */
package com.mivelin.multiplayermaster.ui.Pay;

import android.view.View;

final class PayBalanceButtonListener implements View.OnClickListener {

    private final PayActivity activity;

    private PayBalanceButtonListener(PayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayActivity activity) {
        PayBalanceButtonListener listener = new PayBalanceButtonListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        this.activity.queryBalance(this.activity.mcboxKey);
    }
}
