/*
 * Revive button handler: when a revive callback is set, it runs it and then dismisses the dialog,
 * which also stops the countdown; with none set, the click does nothing.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

final class ReviveClickListener implements View.OnClickListener {

    private final ReviveDialog owner;

    private ReviveClickListener(ReviveDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ReviveDialog owner) {
        return new ReviveClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        if (owner.reviveCallback != null) {
            owner.reviveCallback.onReviveCompleted();
            owner.dismiss();
        }
    }
}
