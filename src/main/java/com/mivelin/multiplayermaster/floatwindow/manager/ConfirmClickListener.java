/*
 * Click handler for the confirm button of the exit dialog. It closes the dialog, then hands the
 * shared ExitRunnable to FrameCallbackQueue, and that runnable calls GameBridge.leaveGame.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.AlertDialog;
import android.view.View;

import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;

final class ConfirmClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    private ConfirmClickListener(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    public static View.OnClickListener create(AlertDialog alertDialog) {
        return new ConfirmClickListener(alertDialog);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the leave request is queued.
        dialog.dismiss();
        FrameCallbackQueue.getInstance().post(ExitRunnable.getInstance());
    }
}
