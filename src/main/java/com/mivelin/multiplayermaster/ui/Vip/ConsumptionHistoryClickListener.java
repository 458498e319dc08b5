/*
 * Adapts a View click into a call to ConsumptionHistoryActivity's static onClick, passing along
 * the activity captured when create builds the listener and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

final class ConsumptionHistoryClickListener implements View.OnClickListener {
    private final ConsumptionHistoryActivity activity;

    private ConsumptionHistoryClickListener(ConsumptionHistoryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ConsumptionHistoryActivity activity) {
        return new ConsumptionHistoryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        ConsumptionHistoryActivity.onClick(activity, v);
    }
}
