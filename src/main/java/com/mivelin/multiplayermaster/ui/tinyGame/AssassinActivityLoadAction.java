/*
 * Adapts an RxJava one-argument callback into AssassinRuleActivity.access$5800, passing the
 * PrivilegeStatusCallback bound at creation together with the emitted value cast to
 * MiniGameGetActivityRsp.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;

import rx.functions.Action1;

final class AssassinActivityLoadAction implements Action1 {

    private final WarOfVocationRuleActivity.PrivilegeStatusCallback holder;

    private AssassinActivityLoadAction(WarOfVocationRuleActivity.PrivilegeStatusCallback holder) {
        this.holder = holder;
    }

    public static Action1 create(WarOfVocationRuleActivity.PrivilegeStatusCallback holder) {
        return new AssassinActivityLoadAction(holder);
    }

    @Override
    public void call(Object value) {
        // A non-null value of any other type fails this cast with ClassCastException before the
        // activity is reached.
        AssassinRuleActivity.access$5800(holder, (MiniGameGetActivityRsp) value);
    }
}
