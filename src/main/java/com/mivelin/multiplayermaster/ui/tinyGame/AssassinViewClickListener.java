/*
 * Routes clicks into AssassinRuleActivity.access$5500 and passes the clicked view along, so one
 * instance can be attached to several views and the activity still receives which one was pressed.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class AssassinViewClickListener implements View.OnClickListener {

    private final AssassinRuleActivity activity;

    private AssassinViewClickListener(AssassinRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AssassinRuleActivity activity) {
        return new AssassinViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        AssassinRuleActivity.access$5500(activity, v);
    }
}
