/*
 * Confirm-button handler of the exit dialog. It closes the dialog and posts a shared release task
 * to the frame callback queue, instead of running the release directly inside the click.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.AlertDialog;
import android.view.View;

import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;

final class LeaveGameClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    private LeaveGameClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AlertDialog dialog) {
        return new LeaveGameClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FrameCallbackQueue.getInstance().post(JniReleaseTask.getInstance());
    }
}
