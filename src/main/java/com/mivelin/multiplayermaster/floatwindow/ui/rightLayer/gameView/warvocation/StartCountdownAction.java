package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import java.util.concurrent.TimeUnit;

/**
 * Starts the one-second completion timer. The returned subscription is not kept.
 */
final class StartCountdownAction implements c.c.a_2 {

    private final ReviveDialog owner;

    private StartCountdownAction(ReviveDialog owner) {
        this.owner = owner;
    }

    public static c.c.a_2 create(ReviveDialog owner) {
        return new StartCountdownAction(owner);
    }

    @Override
    public void call() {
        owner.countdown(1000, TimeUnit.MILLISECONDS);
    }
}
