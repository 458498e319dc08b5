package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

/**
 * Forwards each tick to onSecondTick for its bound controller; the value must be a Long.
 */
final class SecondTickAction implements c.c.b_2 {

    private final LevelSpawnController target;

    private SecondTickAction(LevelSpawnController target) {
        this.target = target;
    }

    public static c.c.b_2 create(LevelSpawnController target) {
        return new SecondTickAction(target);
    }

    @Override
    public void call(Object o) {
        LevelSpawnController.onSecondTick(target, (Long) o);
    }
}
