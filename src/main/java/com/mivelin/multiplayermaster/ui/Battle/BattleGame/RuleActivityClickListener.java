/*
 * Routes a view's clicks, with the clicked view, to BattleRuleActivity.onClickIntent on the
 * activity bound by create. The listener keeps a strong reference to that activity.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.view.View;

final class RuleActivityClickListener implements View.OnClickListener{
    private final BattleRuleActivity activity;

    private RuleActivityClickListener(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleRuleActivity activity) {
        return new RuleActivityClickListener(activity);
    }

    @Override
    public void onClick(View v){
        activity.onClickIntent(v);
    }
}
