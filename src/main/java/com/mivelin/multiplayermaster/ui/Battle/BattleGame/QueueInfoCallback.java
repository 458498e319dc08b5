/*
 * Adapts an RxJava Action1 to BattleRuleActivity.call for PlayerQueueInfo values. The untyped
 * argument is cast before the call, so a value of another type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;

final class QueueInfoCallback implements rx.functions.Action1 {
    private final BattleRuleActivity activity;

    private QueueInfoCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BattleRuleActivity activity) {
        return new QueueInfoCallback(activity);
    }

    @Override
    public void call(Object p1){
        activity.call((PlayerQueueInfo) p1);
    }
}
