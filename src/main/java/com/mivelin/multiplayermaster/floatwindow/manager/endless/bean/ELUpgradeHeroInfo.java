/*
 * Carries one hero upgrade request: which client, its current level, the score to deduct, and
 * whether a prop card triggered it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELUpgradeHeroInfo {
    public int currentLevel;
    public String clientId;
    public int deductScore;
    public boolean isPropsUpgrade = false;

    /**
     * This is the only constructor and it sets every field, so the false default on isPropsUpgrade
     * is always replaced by the argument.
     */
    public ELUpgradeHeroInfo(String clientId, int currentLevel, int deductScore, boolean isPropsUpgrade) {
        this.clientId = clientId;
        this.currentLevel = currentLevel;
        this.deductScore = deductScore;
        this.isPropsUpgrade = isPropsUpgrade;
    }
}
