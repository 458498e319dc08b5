/*
 * Runnable that opens the exit confirmation dialog for the lifecycle manager; the wrapped listener
 * supplies, through its outer manager, the activity that hosts the dialog and looks up its
 * message.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

final class ExitDialogRunner implements Runnable {
    private final ExitConfirmListener2 target;
    private ExitDialogRunner(ExitConfirmListener2 exitConfirmListener) {
        this.target = exitConfirmListener;
    }

    public static Runnable create(ExitConfirmListener2 exitConfirmListener) {
        return new ExitDialogRunner(exitConfirmListener);
    }

    @Override
    public void run() {
        // The activity is read through the listener's outer manager, so this must run only after
        // that manager's activity is bound; confirming ends the game through ExitConfirmCallback.
        new ConfirmDialog(target.outer.activity).setMode(0).setMessage(target.outer.activity.getString(R.string.confirm_exit_text)).setConfirmListener(ExitConfirmCallback.getInstance()).show();
    }
}
