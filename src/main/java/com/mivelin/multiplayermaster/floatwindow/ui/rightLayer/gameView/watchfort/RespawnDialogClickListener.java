package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

/**
 * Click listener that forwards the click to RespawnDialog.respawn, so
 * handling lives in the dialog.
 */
final class RespawnDialogClickListener implements View.OnClickListener {
    private final RespawnDialog owner;

    private RespawnDialogClickListener(RespawnDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RespawnDialog owner) {
        return new RespawnDialogClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.respawn();
    }
}
