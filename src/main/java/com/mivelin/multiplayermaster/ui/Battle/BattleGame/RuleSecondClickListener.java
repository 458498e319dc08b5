/*
 * Forwards each click, with the clicked view, to BattleRuleActivity.onSecondClick on the activity
 * bound by the create factory. It holds no other state.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.view.View;

final class RuleSecondClickListener implements View.OnClickListener{
    private final BattleRuleActivity activity;

    private RuleSecondClickListener(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleRuleActivity activity) {
        return new RuleSecondClickListener(activity);
    }

    @Override
    public void onClick(View v){
        activity.onSecondClick(v);
    }
}
