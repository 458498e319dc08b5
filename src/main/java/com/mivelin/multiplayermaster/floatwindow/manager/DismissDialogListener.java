/*
 * Click handler that only dismisses the dialog it was built with and leaves the activity running.
 * The exit confirmation uses it for its cancel button; create is the only way to build one.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;

    private DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AlertDialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
