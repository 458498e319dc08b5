/*
 * Takes two values from an rx Action2, casts both to String and passes them, with the stored
 * callback, to the static EndlessRuleActivity.lambda$uploadData$5.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class EndlessRuleStringPairConsumer implements rx.functions.Action2 {
    private final WarOfVocationRuleActivity.PrivilegeStatusCallback activity;

    private EndlessRuleStringPairConsumer(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        this.activity = activity;
    }

    public static rx.functions.Action2 create(WarOfVocationRuleActivity.PrivilegeStatusCallback activity) {
        return new EndlessRuleStringPairConsumer(activity);
    }

    @Override
    public void call(Object t1, Object t2) {
        // A null passes the casts unchanged, while any value that is not a String throws
        // ClassCastException.
        EndlessRuleActivity.lambda$uploadData$5(activity, (String) t1, (String) t2);
    }
}
