/*
 * An RxJava action bound to one LevelSpawnController. For each ELMonsterGroup it receives, it
 * calls the static LevelSpawnController.addGroupCount with that controller and the group, so a
 * stream of groups can be subscribed with it directly.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;

import rx.functions.Action1;

final class GroupSpawnAction implements Action1<ELMonsterGroup> {
    private GroupSpawnAction(LevelSpawnController level) {
        this.level = level;
    }

    private final LevelSpawnController level;

    public static Action1<ELMonsterGroup> create(LevelSpawnController level) {
        return new GroupSpawnAction(level);
    }

    @Override
    public void call(ELMonsterGroup group) {
        LevelSpawnController.addGroupCount(level, group);
    }
}
