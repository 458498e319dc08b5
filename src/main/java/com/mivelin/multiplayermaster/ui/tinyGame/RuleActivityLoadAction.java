/*
 * Feeds each MiniGameGetActivityRsp emitted by an RxJava stream, together with the stored
 * PrivilegeStatusCallback, into WarOfVocationRuleActivity.access$5200.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

import rx.functions.Action1;

final class RuleActivityLoadAction implements Action1 {

    private final WarOfVocationRuleActivity.PrivilegeStatusCallback holder;

    private RuleActivityLoadAction(WarOfVocationRuleActivity.PrivilegeStatusCallback holder) {
        this.holder = holder;
    }

    public static Action1 create(WarOfVocationRuleActivity.PrivilegeStatusCallback holder) {
        return new RuleActivityLoadAction(holder);
    }

    @Override
    public void call(Object value) {
        // A non-null value of another type fails the cast with ClassCastException before the
        // activity method runs.
        WarOfVocationRuleActivity.access$5200(holder, (MiniGameGetActivityRsp) value);
    }
}
