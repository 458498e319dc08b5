/*
 * Closes a BattleRuleDetailActivity when the view this listener is set on is clicked, by calling
 * finish on the activity given to create. The clicked view itself is ignored.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.view.View;

/**
 * Forwards clicks to BattleRuleDetailActivity.finish, as its back button does.
 */
final class RuleDetailClickListener implements View.OnClickListener{
    private final BattleRuleDetailActivity activity;

    private RuleDetailClickListener(BattleRuleDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleRuleDetailActivity activity) {
        return new RuleDetailClickListener(activity);
    }

    @Override
    public void onClick(View v){
        activity.finish();
    }
}
