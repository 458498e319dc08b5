/*
 * Passes each value an RxJava Action1 receives to BattleRuleActivity.onQueueRank, after casting it
 * to PrivateQueueRankRsp. The activity is fixed when the listener is built through the create
 * factory.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;

final class RankRspCallback implements rx.functions.Action1{
    private final BattleRuleActivity activity;

    private RankRspCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BattleRuleActivity activity) {
        return new RankRspCallback(activity);
    }

    @Override
    public void call(Object p1){
        activity.onQueueRank((PrivateQueueRankRsp) p1);
    }
}
