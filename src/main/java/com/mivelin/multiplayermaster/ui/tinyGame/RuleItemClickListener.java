/*
 * Forwards clicks with the clicked view to WarOfVocationRuleActivity.access$5700; it differs from
 * RuleButtonClickListener and RuleViewClickListener only in that target.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class RuleItemClickListener implements View.OnClickListener {

    private final WarOfVocationRuleActivity activity;

    private RuleItemClickListener(WarOfVocationRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WarOfVocationRuleActivity activity) {
        return new RuleItemClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        WarOfVocationRuleActivity.access$5700(activity, v);
    }
}
