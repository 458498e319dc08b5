/*
 * Binds one AssassinRuleActivity to access$5200 in a Runnable, so that argument-free call can be
 * scheduled and run later.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class AssassinRefreshRunnable implements Runnable {

    private final AssassinRuleActivity activity;

    private AssassinRefreshRunnable(AssassinRuleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AssassinRuleActivity activity) {
        return new AssassinRefreshRunnable(activity);
    }

    @Override
    public void run() {
        AssassinRuleActivity.access$5200(activity);
    }
}
