/*
 * Subscriber bound to one spawn controller and one monster group. It forwards each emitted list to
 * LevelSpawnController.onGroupSpawned together with both.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;

import java.util.List;

final class MonsterGroupListAction implements rx.functions.Action1 {

    private final LevelSpawnController target;
    private final ELMonsterGroup group;

    private MonsterGroupListAction(LevelSpawnController target, ELMonsterGroup group) {
        this.target = target;
        this.group = group;
    }

    public static rx.functions.Action1 create(LevelSpawnController target, ELMonsterGroup group) {
        return new MonsterGroupListAction(target, group);
    }

    @Override
    public void call(Object o) {
        // Raw List cast; a non-list emission throws ClassCastException.
        LevelSpawnController.onGroupSpawned(target, group, (List) o);
    }
}
