/*
 * Lets MiniGameUnlockDialog notify EndlessRuleActivity: when the dialog reports an unlock, the
 * activity's lambda$setIsPlaying$6 runs.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;

final class EndlessRuleCompletionCallback implements MiniGameUnlockDialog.UnlockCallback {
    private final EndlessRuleActivity activity;

    private EndlessRuleCompletionCallback(EndlessRuleActivity activity) {
        this.activity = activity;
    }

    public static MiniGameUnlockDialog.UnlockCallback create(EndlessRuleActivity activity) {
        return new EndlessRuleCompletionCallback(activity);
    }

    @Override
    public void onUnlock() {
        // No data from the dialog is passed on, so the activity must read any state it needs
        // itself.
        activity.lambda$setIsPlaying$6();
    }
}
