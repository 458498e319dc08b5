/*
 * Forwards clicks with the clicked view to WarOfVocationRuleActivity.access$6600 for the activity
 * captured at creation; only this target sets it apart from the other rule click listeners.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class RuleViewClickListener implements View.OnClickListener {

    private final WarOfVocationRuleActivity activity;

    private RuleViewClickListener(WarOfVocationRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WarOfVocationRuleActivity activity) {
        return new RuleViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        WarOfVocationRuleActivity.access$6600(activity, v);
    }
}
