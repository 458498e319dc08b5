/*
 * Adapts an RxJava two-argument callback to WarOfVocationRuleActivity.access$5400, casting both
 * values to String and passing them, in order, after the PrivilegeStatusCallback bound at
 * creation.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import rx.functions.Action2;

final class RuleTwoArgAction implements Action2 {

    private final WarOfVocationRuleActivity.PrivilegeStatusCallback holder;

    private RuleTwoArgAction(WarOfVocationRuleActivity.PrivilegeStatusCallback holder) {
        this.holder = holder;
    }

    public static Action2 create(WarOfVocationRuleActivity.PrivilegeStatusCallback holder) {
        return new RuleTwoArgAction(holder);
    }

    @Override
    public void call(Object arg1, Object arg2) {
        WarOfVocationRuleActivity.access$5400(holder, (String) arg1, (String) arg2);
    }
}
