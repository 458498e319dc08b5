/*
 * Adapts an RxJava Action2 to BattleRuleActivity.call with two Strings, casting both untyped
 * arguments in order. If either argument is of another type, the cast throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

final class TwoStringCallback implements rx.functions.Action2 {
    private final BattleRuleActivity activity;

    private TwoStringCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action2 create(BattleRuleActivity activity) {
        return new TwoStringCallback(activity);
    }

    @Override
    public void call(Object p1, Object p2){
        activity.call((String)p1, (String)p2);
    }
}
