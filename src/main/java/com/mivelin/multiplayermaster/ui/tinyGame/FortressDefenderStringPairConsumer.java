/*
 * Receives a pair of values from an rx Action2, casts each to String and passes them, with the
 * stored callback, to FortressDefenderRuleActivity.lambda$uploadData$5.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class FortressDefenderStringPairConsumer implements rx.functions.Action2 {
    private final WarOfVocationRuleActivity.PrivilegeStatusCallback activity;

    private FortressDefenderStringPairConsumer(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        this.activity = activity;
    }

    public static rx.functions.Action2 create(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        return new FortressDefenderStringPairConsumer(activity);
    }

    @Override
    public void call(Object t1, Object t2) {
        // A null passes both casts, while any value that is not a String throws ClassCastException
        // before the activity method runs.
        FortressDefenderRuleActivity.lambda$uploadData$5(activity, (String) t1, (String) t2);
    }
}
