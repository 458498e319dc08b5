/*
 * Reports one monster death from LevelSpawnController: the group's score, the killer id, the
 * monster id and the boss flag. The score is 0 and killerId is null when no killer was reported.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELMonsterKilledEvent {
    public int score;
    public String killerId;
    public String monsterId;
    public boolean isBossLevel;

    public ELMonsterKilledEvent(int score2, String killerId2, String monsterId2, boolean isBossLevel2) {
        this.score = score2;
        this.killerId = killerId2;
        this.monsterId = monsterId2;
        this.isBossLevel = isBossLevel2;
    }
}
