/*
 * Snapshot of a running level, built by LevelSpawnController.postLevelInfo and saved to DataCache.
 * It holds the time remaining, the monsters still alive, the live players, the boss-level flag and
 * the level number.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELLevelInfoEvent {
    public long leftTime;
    public int leftMonsterCount;
    public int livePlayerCount;
    /**
     * The name is used as it stands. The value comes from level.isBossLevel().
     */
    public boolean isBoosLevel;
    public int level;

    public ELLevelInfoEvent(long leftTime2, int leftMonsterCount2, int livePlayerCount2, boolean isBoosLevel2, int level2) {
        this.leftTime = leftTime2;
        this.leftMonsterCount = leftMonsterCount2;
        this.livePlayerCount = livePlayerCount2;
        this.isBoosLevel = isBoosLevel2;
        this.level = level2;
    }
}
