/*
 * Wraps WarOfVocationRuleActivity.access$6100 for one activity in a Runnable, so the call can be
 * posted and run later without arguments.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class RuleUpdateRunnable implements Runnable {

    private final WarOfVocationRuleActivity activity;

    private RuleUpdateRunnable(WarOfVocationRuleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WarOfVocationRuleActivity activity) {
        return new RuleUpdateRunnable(activity);
    }

    @Override
    public void run() {
        WarOfVocationRuleActivity.access$6100(activity);
    }
}
