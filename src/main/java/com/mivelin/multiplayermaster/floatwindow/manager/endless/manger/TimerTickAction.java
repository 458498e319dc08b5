/*
 * Subscriber bound to one spawn controller that forwards each emitted Long to
 * LevelSpawnController.onTimerTick.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class TimerTickAction implements rx.functions.Action1 {

    private final LevelSpawnController target;

    private TimerTickAction(LevelSpawnController target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(LevelSpawnController target) {
        return new TimerTickAction(target);
    }

    @Override
    public void call(Object o) {
        LevelSpawnController.onTimerTick(target, (Long) o);
    }
}
