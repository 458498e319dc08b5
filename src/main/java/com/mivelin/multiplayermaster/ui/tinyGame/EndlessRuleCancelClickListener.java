/*
 * Turns clicks into calls to EndlessRuleActivity.lambda$null$10, forwarding the clicked view.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class EndlessRuleCancelClickListener implements View.OnClickListener {
    private final EndlessRuleActivity activity;

    private EndlessRuleCancelClickListener(EndlessRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that is bound to the given activity.
     */
    public static View.OnClickListener create(EndlessRuleActivity activity) {
        return new EndlessRuleCancelClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$10(v);
    }
}
