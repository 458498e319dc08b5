/*
 * GoalRankTracker.handleBlock builds this message and BlockDestroyHandler reads it: which client
 * broke which block id, plus the granted skill name, which is null for block 100.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class BlockDestroyInfo {
    public String clientId;
    public int blockId;
    public String skillName;

    public BlockDestroyInfo(String clientId, int blockId, String skillName) {
        this.clientId = clientId;
        this.blockId = blockId;
        this.skillName = skillName;
    }
}
