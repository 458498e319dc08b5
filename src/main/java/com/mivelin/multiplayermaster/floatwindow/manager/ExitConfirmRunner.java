/*
 * Builds and shows a mode-0 ConfirmDialog on the window's activity with the confirm-exit text,
 * wired to the shared DialogDismissCallback so that confirming leaves the game.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

final class ExitConfirmRunner implements Runnable {
    private final ExitConfirmListener listener;

    private ExitConfirmRunner(ExitConfirmListener listener) {
        this.listener = listener;
    }

    public static Runnable create(ExitConfirmListener listener) {
        return new ExitConfirmRunner(listener);
    }

    @Override
    public void run() {
        // The activity is read from the listener's window, so bindActivity must have run before
        // the command fires.
        new ConfirmDialog(this.listener.window.activity).setMode(0).setMessage(this.listener.window.activity.getString(AppResources.StringRes.confirm_exit_text)).setConfirmListener(DialogDismissCallback.getInstance()).show();
    }
}
