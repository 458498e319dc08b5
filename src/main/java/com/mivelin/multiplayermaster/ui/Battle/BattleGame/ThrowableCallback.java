/*
 * Hands each Throwable from an RxJava error path to the static BattleRuleActivity.onReportError.
 * Being stateless, it is shared as one instance through getInstance.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

final class ThrowableCallback implements rx.functions.Action1 {
    private static final ThrowableCallback INSTANCE = new ThrowableCallback();

    private ThrowableCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p1){
        BattleRuleActivity.onReportError((Throwable) p1);
    }
}
