/*
 * Lets MiniGameUnlockDialog notify ParkourRuleActivity: when the dialog reports an unlock, the
 * activity's lambda$setIsPlaying$6 runs.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;

final class ParkourCompletionCallback implements MiniGameUnlockDialog.UnlockCallback {
    private final ParkourRuleActivity activity;

    private ParkourCompletionCallback(ParkourRuleActivity activity) {
        this.activity = activity;
    }

    public static MiniGameUnlockDialog.UnlockCallback create(ParkourRuleActivity activity) {
        return new ParkourCompletionCallback(activity);
    }

    @Override
    public void onUnlock() {
        // The dialog passes no data, so the activity must decide what to do from its own state.
        activity.lambda$setIsPlaying$6();
    }
}
