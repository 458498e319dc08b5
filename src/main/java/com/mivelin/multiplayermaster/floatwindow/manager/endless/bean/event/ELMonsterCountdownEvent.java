/*
 * Countdown event carrying a time value, the level number, and whether this is a boss level or the
 * last level.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELMonsterCountdownEvent {
    /**
     * The constructor leaves this false, and only setIsEnd changes it. A sender that marks the end
     * must call setIsEnd after construction.
     */
    public boolean isEnd;
    public long time;
    public int level;
    public boolean isBossLevel;
    public boolean isLastLevel;

    public ELMonsterCountdownEvent(long time2, int level2, boolean isBossLevel2, boolean isLastLevel) {
        this.time = time2;
        this.level = level2;
        this.isBossLevel = isBossLevel2;
        this.isLastLevel = isLastLevel;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
