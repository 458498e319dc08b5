/*
 * Runs after the revive countdown stream terminates and starts the dialog's final one-second
 * timer, which then runs the revive callback; the timer's subscription is discarded.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import java.util.concurrent.TimeUnit;

final class StartCountdownAction implements rx.functions.Action0 {

    private final ReviveDialog owner;

    private StartCountdownAction(ReviveDialog owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(ReviveDialog owner) {
        return new StartCountdownAction(owner);
    }

    @Override
    public void call() {
        owner.countdown(1000, TimeUnit.MILLISECONDS);
    }
}
