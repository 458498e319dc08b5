/*
 * Forwards clicks, with the clicked view, to FortressDefenderRuleActivity.lambda$onCreate$4.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class FortressDefenderRefreshClickListener implements View.OnClickListener {
    private final FortressDefenderRuleActivity activity;

    private FortressDefenderRefreshClickListener(FortressDefenderRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only way to build the listener, and it ties the listener to the given activity.
     */
    public static View.OnClickListener create(FortressDefenderRuleActivity activity) {
        return new FortressDefenderRefreshClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$onCreate$4(v);
    }
}
