/*
 * Connects MiniGameUnlockDialog to FortressDefenderRuleActivity: when the dialog reports an
 * unlock, the activity's lambda$setIsPlaying$6 is called.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;

final class FortressDefenderCompletionCallback implements MiniGameUnlockDialog.UnlockCallback {
    private final FortressDefenderRuleActivity activity;

    private FortressDefenderCompletionCallback(FortressDefenderRuleActivity activity) {
        this.activity = activity;
    }

    public static MiniGameUnlockDialog.UnlockCallback create(FortressDefenderRuleActivity activity) {
        return new FortressDefenderCompletionCallback(activity);
    }

    @Override
    public void onUnlock() {
        // The callback carries no arguments, so whatever the activity needs after the unlock must
        // come from its own state.
        activity.lambda$setIsPlaying$6();
    }
}
