/*
 * Turns clicks into calls to EndlessRuleActivity.lambda$onCreate$4, passing the clicked view.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class EndlessRuleRefreshClickListener implements View.OnClickListener {
    private final EndlessRuleActivity activity;

    private EndlessRuleRefreshClickListener(EndlessRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this factory the only way to get an instance.
     */
    public static View.OnClickListener create(EndlessRuleActivity activity) {
        return new EndlessRuleRefreshClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$onCreate$4(v);
    }
}
