/*
 * DefaultSkillMap.applySkill sends this message: from is the caster's session id, clientId is the
 * target (the caster when none was given), and skillName is the applied skill.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class BuffSkillInfo {
    public String from;
    public String clientId;
    public String skillName;
    public BuffSkillInfo(String from, String clientId, String skillName) {
        this.from = from;
        this.clientId = clientId;
        this.skillName = skillName;
    }
}
