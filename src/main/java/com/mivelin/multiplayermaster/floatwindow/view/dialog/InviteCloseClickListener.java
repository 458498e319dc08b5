/*
 * Click handler for the invite dialog's close image; it only dismisses the InviteDialog it was
 * created for, nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.view.View;

final class InviteCloseClickListener implements View.OnClickListener {
    private final InviteDialog inviteDialog;

    private InviteCloseClickListener(InviteDialog inviteDialog) {
        this.inviteDialog = inviteDialog;
    }

    public static View.OnClickListener create(InviteDialog inviteDialog) {
        return new InviteCloseClickListener(inviteDialog);
    }

    @Override
    public void onClick(View v) {
        inviteDialog.dismiss();
    }
}
