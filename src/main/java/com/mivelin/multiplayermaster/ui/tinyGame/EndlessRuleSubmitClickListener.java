/*
 * Sends each click, with its view, to EndlessRuleActivity.lambda$null$11.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class EndlessRuleSubmitClickListener implements View.OnClickListener {
    private final EndlessRuleActivity activity;

    private EndlessRuleSubmitClickListener(EndlessRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new listener that keeps a reference to the activity for as long as the listener
     * lives.
     */
    public static View.OnClickListener create(EndlessRuleActivity activity) {
        return new EndlessRuleSubmitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$11(v);
    }
}
