/*
 * Carries one entity id. LevelSpawnController posts it with the id of a player who died.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

public class MonsterDiedEvent {
    public String monsterId;

    public MonsterDiedEvent(String monsterId2) {
        this.monsterId = monsterId2;
    }
}
