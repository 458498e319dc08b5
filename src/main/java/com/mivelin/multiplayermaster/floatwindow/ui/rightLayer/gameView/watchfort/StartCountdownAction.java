/*
 * Runs once the ready dialog's tick stream terminates, whether it completed or failed. It starts
 * the dialog's final one-second timer and does not keep the returned Subscription.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import java.util.concurrent.TimeUnit;

final class StartCountdownAction implements rx.functions.Action0 {
    private final ReadyDialog dialog;

    private StartCountdownAction(ReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(ReadyDialog dialog) {
        return new StartCountdownAction(dialog);
    }

    @Override
    public void call() {
        dialog.startCountdown(1000L, TimeUnit.MILLISECONDS);
    }
}
