/*
 * Invokes WarOfVocationRuleActivity.RefreshCallback.access$4400 on the owner bound at creation;
 * the target is the nested RefreshCallback type, not the activity itself.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class RuleNestedRunnable implements Runnable {

    private final WarOfVocationRuleActivity.RefreshCallback owner;

    private RuleNestedRunnable(WarOfVocationRuleActivity.RefreshCallback owner) {
        this.owner = owner;
    }

    public static Runnable create(WarOfVocationRuleActivity.RefreshCallback owner) {
        return new RuleNestedRunnable(owner);
    }

    @Override
    public void run() {
        WarOfVocationRuleActivity.RefreshCallback.access$4400(owner);
    }
}
