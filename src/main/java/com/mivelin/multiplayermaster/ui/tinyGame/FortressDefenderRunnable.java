/*
 * Wraps FortressDefenderRuleActivity.lambda$onNewIntent$0 in a Runnable so the call can be posted
 * or delayed.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class FortressDefenderRunnable implements Runnable {
    private final FortressDefenderRuleActivity activity;

    private FortressDefenderRunnable(FortressDefenderRuleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FortressDefenderRuleActivity activity) {
        return new FortressDefenderRunnable(activity);
    }

    @Override
    public void run() {
        activity.lambda$onNewIntent$0();
    }
}
