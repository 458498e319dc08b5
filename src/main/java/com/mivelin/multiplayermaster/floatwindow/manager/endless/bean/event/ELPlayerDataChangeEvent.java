/*
 * Carries a player's current level and score, plus a flag for whether the maximum level is
 * reached.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELPlayerDataChangeEvent {
    public int currentLevel;
    public int currentScore;
    public boolean isMaxLevel;

    /**
     * All three values are stored as given, with no range checks.
     */
    public ELPlayerDataChangeEvent(int currentLevel2, int currentScore2, boolean isMaxLevel2) {
        this.currentLevel = currentLevel2;
        this.currentScore = currentScore2;
        this.isMaxLevel = isMaxLevel2;
    }
}
