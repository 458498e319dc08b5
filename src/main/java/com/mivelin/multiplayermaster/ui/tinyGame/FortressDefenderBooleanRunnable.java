/*
 * Holds a FortressDefenderRuleActivity and a flag so that running it calls lambda$progressBar$9
 * with that flag.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class FortressDefenderBooleanRunnable implements Runnable {
    private final FortressDefenderRuleActivity activity;
    /**
     * This is final, so reposting the same instance always repeats the same value, and a different
     * value needs a new instance from create.
     */
    private final boolean flag;

    private FortressDefenderBooleanRunnable(FortressDefenderRuleActivity activity, boolean z) {
        this.activity = activity;
        this.flag = z;
    }

    public static Runnable create(FortressDefenderRuleActivity activity, boolean z) {
        return new FortressDefenderBooleanRunnable(activity, z);
    }

    @Override
    public void run() {
        activity.lambda$progressBar$9(flag);
    }
}
