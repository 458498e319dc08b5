/*
 * Names a sender, a target session id and the sub-skill whose inventory
 * CubeEnvoySkillFromHostHandler dispatches when the target is this client.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class CubeEnvoySkillFromHostInfo {
    public String from;
    public String target;
    public String subSkillName;
    public CubeEnvoySkillFromHostInfo(String from, String target, String subSkillName) {
        this.from = from;
        this.target = target;
        this.subSkillName = subSkillName;
    }
}
