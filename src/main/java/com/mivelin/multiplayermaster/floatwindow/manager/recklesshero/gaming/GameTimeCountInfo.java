/*
 * Message type whose only payload is timePassed, a long count of elapsed game time.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class GameTimeCountInfo {
    public long timePassed;

    public GameTimeCountInfo(long timePassed) {
        this.timePassed = timePassed;
    }

}
