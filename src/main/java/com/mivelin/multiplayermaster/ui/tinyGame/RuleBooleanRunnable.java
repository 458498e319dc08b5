/*
 * Defers WarOfVocationRuleActivity.access$6000 with an activity and a flag captured at creation,
 * so both are fixed when built and applied only when run is called.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class RuleBooleanRunnable implements Runnable {

    private final WarOfVocationRuleActivity activity;
    /**
     * Set once by create; each run passes this same value.
     */
    private final boolean enabled;

    private RuleBooleanRunnable(WarOfVocationRuleActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public static Runnable create(WarOfVocationRuleActivity activity, boolean enabled) {
        return new RuleBooleanRunnable(activity, enabled);
    }

    @Override
    public void run() {
        WarOfVocationRuleActivity.access$6000(activity, enabled);
    }
}
