/*
 * Adapts a view click into a call to AssassinRuleActivity.handleClick with the activity captured
 * at creation; instances come only from create, since the constructor is private.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class AssassinRuleClickListener2 implements View.OnClickListener {
    private final AssassinRuleActivity activity;

    private AssassinRuleClickListener2(AssassinRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AssassinRuleActivity activity) {
        return new AssassinRuleClickListener2(activity);
    }


    @Override
    public void onClick(View v) {
        AssassinRuleActivity.handleClick(activity, v);
    }
}
