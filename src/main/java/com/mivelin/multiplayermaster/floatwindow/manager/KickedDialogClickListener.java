/*
 * Click handler for the kicked dialog's confirm button. It dismisses the dialog it was built with,
 * then finishes the window's activity, so the dialog's window is closed before its activity goes
 * away.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.AlertDialog;
import android.view.View;

final class KickedDialogClickListener implements View.OnClickListener {
    private final AbstractFloatWindow window;
    private final AlertDialog dialog;

    private KickedDialogClickListener(AbstractFloatWindow abstractFloatWindow, AlertDialog alertDialog) {
        this.window = abstractFloatWindow;
        this.dialog = alertDialog;
    }

    public static View.OnClickListener create(AbstractFloatWindow abstractFloatWindow, AlertDialog alertDialog) {
        return new KickedDialogClickListener(abstractFloatWindow, alertDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.window.activity.finish();
    }
}
