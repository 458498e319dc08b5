/*
 * Click listener bound to one dialog that dismisses it on any click; AssassinDialogs attaches it
 * to the message dialog's button through forDialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    private DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener forDialog(Dialog d) {
        return new DialogDismissListener(d);
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
