/*
 * Rx callback bound to one spawn controller and one monster group. Each emitted value is taken as
 * a monster id string and passed, with both bound objects, to
 * LevelSpawnController.registerMonster.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;

/**
 * Records each spawned monster id as alive in its group.
 */
final class MonsterRegisterAction implements rx.functions.Action1 {
    private final LevelSpawnController controller;
    private final ELMonsterGroup group;

    private MonsterRegisterAction(LevelSpawnController controller, ELMonsterGroup group) {
        this.controller = controller;
        this.group = group;
    }

    public static rx.functions.Action1 create(LevelSpawnController controller, ELMonsterGroup group) {
        return new MonsterRegisterAction(controller, group);
    }

    @Override
    public void call(Object monsterId) {
        // A value that is not a String throws ClassCastException here.
        LevelSpawnController.registerMonster(controller, group, (String) monsterId);
    }
}
