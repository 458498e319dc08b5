/*
 * Zero-argument callback bound to one AssassinGameTimer. Each call hands that timer to
 * AssassinGameTimer.publishState.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class GameTimerTickAction implements rx.functions.Action0 {
    private final AssassinGameTimer timer;

    private GameTimerTickAction(AssassinGameTimer timer) {
        this.timer = timer;
    }

    public static rx.functions.Action0 create(AssassinGameTimer timer) {
        return new GameTimerTickAction(timer);
    }

    @Override
    public void call() {
        AssassinGameTimer.publishState(timer);
    }
}
