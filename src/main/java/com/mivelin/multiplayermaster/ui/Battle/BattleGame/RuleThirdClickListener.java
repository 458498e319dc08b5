/*
 * Forwards each click, with the clicked view, to BattleRuleActivity.onThirdClick on the activity
 * bound by the create factory. It holds no other state.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.view.View;

final class RuleThirdClickListener implements View.OnClickListener{
    private final BattleRuleActivity activity;

    private RuleThirdClickListener(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleRuleActivity activity) {
        return new RuleThirdClickListener(activity);
    }

    @Override
    public void onClick(View v){
        activity.onThirdClick(v);
    }
}
