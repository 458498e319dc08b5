/*
 * Wraps a call to ParkourRuleActivity.lambda$progressBar$9, with a flag chosen when it is created,
 * in a Runnable that can be posted.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class ParkourBooleanRunnable implements Runnable {
    private final ParkourRuleActivity activity;
    /**
     * Fixed for the life of this instance, so every run passes this value.
     */
    private final boolean flag;

    private ParkourBooleanRunnable(ParkourRuleActivity activity, boolean z) {
        this.activity = activity;
        this.flag = z;
    }

    public static Runnable create(ParkourRuleActivity activity, boolean z) {
        return new ParkourBooleanRunnable(activity, z);
    }

    @Override
    public void run() {
        activity.lambda$progressBar$9(flag);
    }
}
