/*
 * Click listener for the result dialog's continue button; it invokes the dialog's onContinue
 * callback when one was supplied.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
    private final PvpResultDialog dialog;

    private ContinueClickListener(PvpResultDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PvpResultDialog dialog) {
        return new ContinueClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so a null callback makes the click do nothing, and
        // nothing here dismisses the dialog.
        if (dialog.onContinue != null) {
            dialog.onContinue.call();
        }
    }
}
