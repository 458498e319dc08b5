/*
 * Routes clicks on a view to BattleRuleActivity.onFourthClick on the activity given to create,
 * passing the clicked view. The listener carries no state of its own.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.view.View;

final class RuleFourthClickListener implements View.OnClickListener{
    private final BattleRuleActivity activity;

    private RuleFourthClickListener(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleRuleActivity activity) {
        return new RuleFourthClickListener(activity);
    }

    @Override
    public void onClick(View v){
        activity.onFourthClick(v);
    }
}
