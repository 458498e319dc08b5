/*
 * Wraps a call to EndlessRuleActivity.lambda$progressBar$9 in a Runnable so it can be posted, with
 * a flag fixed when it is created.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class EndlessRuleBooleanRunnable implements Runnable {
    private final EndlessRuleActivity activity;
    /**
     * Set once, so every run of this instance passes the same value.
     */
    private final boolean flag;

    private EndlessRuleBooleanRunnable(EndlessRuleActivity activity, boolean z) {
        this.activity = activity;
        this.flag = z;
    }

    public static Runnable create(EndlessRuleActivity activity, boolean z) {
        return new EndlessRuleBooleanRunnable(activity, z);
    }

    @Override
    public void run() {
        activity.lambda$progressBar$9(flag);
    }
}
