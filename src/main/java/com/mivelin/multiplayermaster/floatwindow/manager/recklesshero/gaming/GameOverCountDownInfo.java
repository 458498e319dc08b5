/*
 * Message type whose only payload is the int countDown value it carries to receivers.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class GameOverCountDownInfo {
    public int countDown;

    public GameOverCountDownInfo(int countDown) {
        this.countDown = countDown;
    }
}
