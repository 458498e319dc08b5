/*
 * On click, queries the balance with the activity's current mcboxKey, through
 * PayActivity.queryBalance. It is attached to the mm_get_button.
 */
package com.mivelin.multiplayermaster.ui.Pay;

import android.view.View;

final class PayBalanceClickListener implements View.OnClickListener {

    private final PayActivity activity;

    private PayBalanceClickListener(PayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayActivity activity) {
        PayBalanceClickListener listener = new PayBalanceClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        this.activity.queryBalance(this.activity.mcboxKey);
    }
}
