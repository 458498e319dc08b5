/*
 * Takes an rx emission, casts it to MiniGameGetActivityRsp and passes it, with the stored
 * callback, to the static FortressDefenderRuleActivity.lambda$loadSeasonAwardData$8.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

final class FortressDefenderActivityResponseConsumer implements rx.functions.Action1 {
    private final WarOfVocationRuleActivity.PrivilegeStatusCallback activity;

    private FortressDefenderActivityResponseConsumer(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        return new FortressDefenderActivityResponseConsumer(activity);
    }

    @Override
    public void call(Object t1) {
        // Action1 is used in raw form, so the cast is the only type check, and a wrong type fails
        // with ClassCastException.
        FortressDefenderRuleActivity.lambda$loadSeasonAwardData$8(activity, (MiniGameGetActivityRsp) t1);
    }
}
