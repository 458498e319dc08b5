/*
 * Carries the group score of a monster that died on a boss level. LevelSpawnController sends it
 * through FloatWatchManager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELBossDiedEvent {
    public int score;
    public ELBossDiedEvent(int score2) {
        this.score = score2;
    }
}
