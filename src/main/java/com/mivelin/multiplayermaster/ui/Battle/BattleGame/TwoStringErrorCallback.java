/*
 * Adapts an RxJava Action2 to BattleRuleActivity.onError, casting both untyped arguments to String
 * and keeping their order. The activity is the one passed to create.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

final class TwoStringErrorCallback implements rx.functions.Action2{
    private final BattleRuleActivity activity;

    private TwoStringErrorCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action2 create(BattleRuleActivity activity) {
        return new TwoStringErrorCallback(activity);
    }

    @Override
    public void call(Object p1, Object p2){
        activity.onError((String) p1, (String) p2);
    }
}
