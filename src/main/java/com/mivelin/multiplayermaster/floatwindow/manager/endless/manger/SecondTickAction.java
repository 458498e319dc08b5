/*
 * Subscriber bound to one spawn controller that forwards each emitted Long to
 * LevelSpawnController.onIntervalElapsed.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class SecondTickAction implements rx.functions.Action1 {

    private final LevelSpawnController target;

    private SecondTickAction(LevelSpawnController target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(LevelSpawnController target) {
        return new SecondTickAction(target);
    }

    @Override
    public void call(Object o) {
        LevelSpawnController.onIntervalElapsed(target, (Long) o);
    }
}
