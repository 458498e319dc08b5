/*
 * Forwards each click, with the clicked view, to BattleRuleActivity.onHeadClick on the activity
 * bound by the create factory. It holds no other state.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.view.View;

final class RuleHeadClickListener implements View.OnClickListener{
    private final BattleRuleActivity activity;

    private RuleHeadClickListener(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleRuleActivity activity) {
        return new RuleHeadClickListener(activity);
    }

    @Override
    public void onClick(View v){
        activity.onHeadClick(v);
    }
}
