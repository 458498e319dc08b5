/*
 * Turns clicks into calls to FortressDefenderRuleActivity.lambda$null$10, passing the clicked view
 * along.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class FortressDefenderCancelClickListener implements View.OnClickListener {
    private final FortressDefenderRuleActivity activity;

    private FortressDefenderCancelClickListener(FortressDefenderRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener, because the constructor is private and this is the only
     * way to build one.
     */
    public static View.OnClickListener create(FortressDefenderRuleActivity activity) {
        return new FortressDefenderCancelClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$10(v);
    }
}
