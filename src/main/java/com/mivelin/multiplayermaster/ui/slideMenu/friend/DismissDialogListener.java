/*
 * OK-button handler that closes the single NormalDialog it was created with.
 * AddFriendSuccessAction builds it from the same confirmation dialog it is attached to.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

import com.mivelin.multiplayermaster.ui.dialog.NormalDialog;

final class DismissDialogListener implements View.OnClickListener {
    private final NormalDialog dialog;

    private DismissDialogListener(NormalDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(NormalDialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
