/*
 * Defers a call to AssassinRuleActivity.access$5700 with an activity and a boolean captured at
 * creation, so both are fixed when built and applied only when run is called.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class AssassinBooleanRunnable implements Runnable {

    private final AssassinRuleActivity activity;
    /**
     * Set once by create; a different flag needs a new instance.
     */
    private final boolean enabled;

    private AssassinBooleanRunnable(AssassinRuleActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public static Runnable create(AssassinRuleActivity activity, boolean enabled) {
        return new AssassinBooleanRunnable(activity, enabled);
    }

    @Override
    public void run() {
        AssassinRuleActivity.access$5700(activity, enabled);
    }
}
