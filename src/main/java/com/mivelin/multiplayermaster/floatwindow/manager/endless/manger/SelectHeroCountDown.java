/*
 * Holds one integer time value for a hero-selection countdown. The annotations keep its members
 * for reflection-based access.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class SelectHeroCountDown {
    public int time;

    public SelectHeroCountDown(int time2) {
        this.time = time2;
    }
}
