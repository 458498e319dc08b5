/*
 * Runs the static WarOfVocationRuleActivity.access$7200, which takes no arguments, so one shared
 * stateless instance serves every caller.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class RuleStaticRunnable implements Runnable {

    private static final RuleStaticRunnable INSTANCE = new RuleStaticRunnable();

    private RuleStaticRunnable() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        WarOfVocationRuleActivity.access$7200();
    }
}
