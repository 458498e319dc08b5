/*
 * Adapts LevelSpawnController.elapsedSeconds into an Rx Func1 that maps each tick count to its
 * elapsed-seconds value.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class TickToRespawnMapper implements rx.functions.Func1<Long, Long> {
    private final LevelSpawnController owner;

    private TickToRespawnMapper(LevelSpawnController owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1<Long, Long> of(LevelSpawnController owner) {
        return new TickToRespawnMapper(owner);
    }

    @Override
    public Long call(Long i) {
        return LevelSpawnController.elapsedSeconds(i);
    }
}
