/*
 * DefaultSkillMap sends this for "Mage's Aid": from is the caster, and target is the chosen client
 * or the caster itself.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class CubeEnvoySkillInfo {
    public String from;
    public String target;
    public CubeEnvoySkillInfo(String from, String target) {
        this.from = from;
        this.target = target;
    }
}
