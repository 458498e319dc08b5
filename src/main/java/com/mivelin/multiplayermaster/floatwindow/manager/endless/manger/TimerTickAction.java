package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

/**
 * Forwards each tick to onTimerTick for its bound controller; the value must be a Long.
 */
final class TimerTickAction implements c.c.b_2 {

    private final LevelSpawnController target;

    private TimerTickAction(LevelSpawnController target) {
        this.target = target;
    }

    public static c.c.b_2 create(LevelSpawnController target) {
        return new TimerTickAction(target);
    }

    @Override
    public void call(Object o) {
        LevelSpawnController.onTimerTick(target, (Long) o);
    }
}
