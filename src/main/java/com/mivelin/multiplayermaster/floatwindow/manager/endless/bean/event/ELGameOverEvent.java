/*
 * Carries a game's final outcome: a success flag, a level value and the time used. The annotation
 * keeps member names so reflection-based access still finds them.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;

@Keep
@KeepClassMemberNames
public class ELGameOverEvent {
    public boolean isSuccess;
    public int level;
    public long usedTime;

    public ELGameOverEvent(boolean isSuccess2, int level2, long usedTime2) {
        this.isSuccess = isSuccess2;
        this.level = level2;
        this.usedTime = usedTime2;
    }
}
