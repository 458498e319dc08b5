/*
 * Click handler for the kick dialog's cancel button: it closes the given KickPlayerDialog without
 * kicking anyone or sending a chat message.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final KickPlayerDialog kickDialog;

    private CancelClickListener(KickPlayerDialog kickDialog) {
        this.kickDialog = kickDialog;
    }

    public static View.OnClickListener create(KickPlayerDialog kickDialog) {
        return new CancelClickListener(kickDialog);
    }

    @Override
    public void onClick(View v) {
        kickDialog.dismiss();
    }
}
