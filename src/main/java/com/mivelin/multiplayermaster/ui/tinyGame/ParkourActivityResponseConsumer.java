/*
 * Takes one rx emission, casts it to MiniGameGetActivityRsp and passes it, with the stored
 * callback, to the static ParkourRuleActivity.lambda$loadSeasonAwardData$8.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

final class ParkourActivityResponseConsumer implements rx.functions.Action1 {
    private final WarOfVocationRuleActivity.PrivilegeStatusCallback activity;

    private ParkourActivityResponseConsumer(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        return new ParkourActivityResponseConsumer(activity);
    }

    @Override
    public void call(Object t1) {
        // With raw Action1 the compiler checks nothing, so a value of the wrong type fails here
        // with ClassCastException.
        ParkourRuleActivity.lambda$loadSeasonAwardData$8(activity, (MiniGameGetActivityRsp) t1);
    }
}
