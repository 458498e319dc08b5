/*
 * Runs after the countdown stream terminates, by completion or by error, and starts the dialog's
 * final one-second timer, whose tick closes the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import java.util.concurrent.TimeUnit;

final class StartCountdownAction implements rx.functions.Action0 {
    private final GroupReadyDialog dialog;

    private StartCountdownAction(GroupReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(GroupReadyDialog dialog) {
        return new StartCountdownAction(dialog);
    }

    @Override
    public void call() {
        dialog.startCountdown(1000, TimeUnit.MILLISECONDS);
    }
}
