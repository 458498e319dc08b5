/*
 * Receives one value from an rx stream, casts it to MiniGameGetActivityRsp and passes it, with the
 * stored callback, to the static EndlessRuleActivity.lambda$loadSeasonAwardData$8.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

final class EndlessRuleActivityResponseConsumer implements rx.functions.Action1 {
    private final WarOfVocationRuleActivity.PrivilegeStatusCallback activity;

    private EndlessRuleActivityResponseConsumer(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        return new EndlessRuleActivityResponseConsumer(activity);
    }

    @Override
    public void call(Object t1) {
        // The raw Action1 hands over an Object, so a value of any other type fails here with
        // ClassCastException.
        EndlessRuleActivity.lambda$loadSeasonAwardData$8(activity, (MiniGameGetActivityRsp) t1);
    }
}
