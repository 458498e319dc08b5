/*
 * Adapts an RxJava Action1 to BattleRuleActivity.onJoinQueueResult. Each call casts its untyped
 * argument to BaseRsp and passes it on, so a value of another type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class BaseRspCallback implements rx.functions.Action1 {
    private final BattleRuleActivity activity;

    private BaseRspCallback(BattleRuleActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BattleRuleActivity activity) {
        return new BaseRspCallback(activity);
    }

    @Override
    public void call(Object p1){
        activity.onJoinQueueResult((BaseRsp) p1);
    }
}
