/*
 * Message carrying one player's skill choice for one slot. The keep annotations stop ProGuard from
 * renaming or stripping its fields.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class SkillSlotInfo {

    public int uid;
    public String clientId;
    /**
     * Zero-based slot index. The subscriber drops values outside 0 to 1.
     */
    public int slot;
    public String skillName;

    public SkillSlotInfo(int uid, String clientId, int slot, String skillName) {
        this.uid = uid;
        this.clientId = clientId;
        this.slot = slot;
        this.skillName = skillName;
    }
}
