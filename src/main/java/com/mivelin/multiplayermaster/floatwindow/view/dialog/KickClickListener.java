/*
 * Kick button handler: it passes the dialog's own player client id to kickByClientId, which kicks
 * only if that id matches a player in the dialog's list and dismisses either way.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.view.View;

final class KickClickListener implements View.OnClickListener {
    private final KickPlayerDialog kickDialog;

    private KickClickListener(KickPlayerDialog kickDialog) {
        this.kickDialog = kickDialog;
    }

    public static View.OnClickListener create(KickPlayerDialog kickDialog) {
        return new KickClickListener(kickDialog);
    }

    @Override
    public void onClick(View v) {
        kickDialog.kickByClientId(kickDialog.context, kickDialog.player.getClientId());
    }
}
