/*
 * Sends every click, with the clicked view, to ParkourRuleActivity.lambda$null$11.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class ParkourSubmitClickListener implements View.OnClickListener {
    private final ParkourRuleActivity activity;

    private ParkourSubmitClickListener(ParkourRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener, which keeps a reference to the activity while it is
     * registered.
     */
    public static View.OnClickListener create(ParkourRuleActivity activity) {
        return new ParkourSubmitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$11(v);
    }
}
