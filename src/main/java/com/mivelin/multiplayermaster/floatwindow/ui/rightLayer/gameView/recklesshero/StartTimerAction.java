/*
 * Runs once the ready dialog's tick stream has ended, whether it completed or failed. It starts
 * the dialog's one-second finish timer, whose completion or error handler then closes the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action0;

import java.util.concurrent.TimeUnit;

final class StartTimerAction implements Action0 {

    private final ReadyDialog owner;

    private StartTimerAction(ReadyDialog owner) {
        this.owner = owner;
    }

    public static Action0 create(ReadyDialog owner) {
        return new StartTimerAction(owner);
    }

    @Override public void call() {
        // The Subscription this returns is dropped here, so the timer is not cancelled when the
        // dialog closes early.
        owner.startCountdown(1000L, TimeUnit.MILLISECONDS);
    }
}
