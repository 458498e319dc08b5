/*
 * Click handler that only dismisses the dialog it was built with; it serves as the cancel button
 * of the exit confirmation that MainFloatManager.sendPlayerInfo shows.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    private CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    public static View.OnClickListener create(AlertDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
