/*
 * Cancel listener for PasswordPromptTask's dialog. Cancelling it, for example with the back key,
 * fails the task. Android calls it on cancel, not on a plain dismiss.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnCancelListener {
    private final PasswordPromptTask task;

    private PasswordCancelListener(PasswordPromptTask task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(PasswordPromptTask task) {
        return new PasswordCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.fail();
    }
}
