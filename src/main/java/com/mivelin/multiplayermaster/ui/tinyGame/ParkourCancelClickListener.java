/*
 * Turns clicks into calls to ParkourRuleActivity.lambda$null$10, passing the clicked view.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class ParkourCancelClickListener implements View.OnClickListener {
    private final ParkourRuleActivity activity;

    private ParkourCancelClickListener(ParkourRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the activity, because the constructor is private.
     */
    public static View.OnClickListener create(ParkourRuleActivity activity) {
        return new ParkourCancelClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$10(v);
    }
}
