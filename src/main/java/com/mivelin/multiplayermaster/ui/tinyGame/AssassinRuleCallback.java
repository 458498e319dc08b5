/*
 * Connects the unlock dialog's callback to an AssassinRuleActivity. When MiniGameUnlockDialog
 * reports an unlock, onUnlock passes the held activity to AssassinRuleActivity.access$6000.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;

final class AssassinRuleCallback implements MiniGameUnlockDialog.UnlockCallback {

    private final AssassinRuleActivity activity;

    /**
     * The constructor is private, so instances come only from create.
     */
    private AssassinRuleCallback(AssassinRuleActivity activity) {
        this.activity = activity;
    }

    public static MiniGameUnlockDialog.UnlockCallback create(AssassinRuleActivity activity) {
        return new AssassinRuleCallback(activity);
    }

    @Override
    public void onUnlock() {
        AssassinRuleActivity.access$6000(activity);
    }
}
