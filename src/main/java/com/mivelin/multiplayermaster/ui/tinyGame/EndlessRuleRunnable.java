/*
 * Wraps EndlessRuleActivity.lambda$onNewIntent$0 in a Runnable so the call can be posted to run
 * later.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class EndlessRuleRunnable implements Runnable {
    private final EndlessRuleActivity activity;

    private EndlessRuleRunnable(EndlessRuleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(EndlessRuleActivity activity) {
        return new EndlessRuleRunnable(activity);
    }

    @Override
    public void run() {
        activity.lambda$onNewIntent$0();
    }
}
