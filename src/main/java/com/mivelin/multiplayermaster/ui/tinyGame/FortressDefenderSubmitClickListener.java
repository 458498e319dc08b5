/*
 * Passes each click, with the clicked view, to FortressDefenderRuleActivity.lambda$null$11.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class FortressDefenderSubmitClickListener implements View.OnClickListener {
    private final FortressDefenderRuleActivity activity;

    private FortressDefenderSubmitClickListener(FortressDefenderRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new listener each time, and that listener keeps a reference to the activity while
     * it stays registered.
     */
    public static View.OnClickListener create(FortressDefenderRuleActivity activity) {
        return new FortressDefenderSubmitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$11(v);
    }
}
