/*
 * Subscriber bound to one spawn controller and one monster group. It forwards each emitted String
 * to LevelSpawnController.registerMonster together with both.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;

final class MonsterGroupNameAction implements rx.functions.Action1 {

    private final LevelSpawnController target;
    private final ELMonsterGroup group;

    private MonsterGroupNameAction(LevelSpawnController target, ELMonsterGroup group) {
        this.target = target;
        this.group = group;
    }

    public static rx.functions.Action1 create(LevelSpawnController target, ELMonsterGroup group) {
        return new MonsterGroupNameAction(target, group);
    }

    @Override
    public void call(Object o) {
        // A null value passes the cast unchanged; any non-String throws ClassCastException.
        LevelSpawnController.registerMonster(target, group, (String) o);
    }

}
