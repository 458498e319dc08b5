/*
 * Binds one WarOfVocationRuleActivity to access$5500 in a Runnable, so that argument-free call can
 * be scheduled and run at a later point.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class RuleRefreshRunnable implements Runnable {

    private final WarOfVocationRuleActivity activity;

    private RuleRefreshRunnable(WarOfVocationRuleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WarOfVocationRuleActivity activity) {
        return new RuleRefreshRunnable(activity);
    }

    @Override
    public void run() {
        WarOfVocationRuleActivity.access$5500(activity);
    }
}
