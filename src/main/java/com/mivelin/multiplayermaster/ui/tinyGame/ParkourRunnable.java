/*
 * Wraps ParkourRuleActivity.lambda$onNewIntent$0 in a Runnable so the call can be posted to run
 * later.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class ParkourRunnable implements Runnable {
    private final ParkourRuleActivity activity;

    private ParkourRunnable(ParkourRuleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ParkourRuleActivity activity) {
        return new ParkourRunnable(activity);
    }

    @Override
    public void run() {
        activity.lambda$onNewIntent$0();
    }
}
