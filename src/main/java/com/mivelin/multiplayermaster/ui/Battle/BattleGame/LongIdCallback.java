/*
 * Adapts an RxJava Action1 to the Long overload of BattleRuleActivity.call by casting the untyped
 * argument. A non-Long argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

final class LongIdCallback implements rx.functions.Action1{
    private final BattleRuleActivity activity;

    private LongIdCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BattleRuleActivity activity) {
        return new LongIdCallback(activity);
    }

    @Override
    public void call(Object p1){
        activity.call((Long) p1);
    }
}
