/*
 * Forwards each click, with the clicked view, to ParkourRuleActivity.lambda$onCreate$4.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class ParkourRefreshClickListener implements View.OnClickListener {
    private final ParkourRuleActivity activity;

    private ParkourRefreshClickListener(ParkourRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this factory the only way to build one for a given activity.
     */
    public static View.OnClickListener create(ParkourRuleActivity activity) {
        return new ParkourRefreshClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$onCreate$4(v);
    }
}
