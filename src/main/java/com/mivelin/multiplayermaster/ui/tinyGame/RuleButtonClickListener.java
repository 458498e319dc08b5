/*
 * Forwards clicks with the clicked view to WarOfVocationRuleActivity.access$6200; the other rule
 * click listeners target access$5700 and access$6600, so swapping them changes the handler.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class RuleButtonClickListener implements View.OnClickListener {

    private final WarOfVocationRuleActivity activity;

    private RuleButtonClickListener(WarOfVocationRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WarOfVocationRuleActivity activity) {
        return new RuleButtonClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        WarOfVocationRuleActivity.access$6200(activity, v);
    }
}
