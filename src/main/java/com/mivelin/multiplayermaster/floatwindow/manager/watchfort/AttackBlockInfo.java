/*
 * Records which client hit which block and whether the hit is starting; WatchFortGameStateMgr acts
 * on it only when start is false.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class AttackBlockInfo {
    public int blockId;
    public boolean start;
    public String clientId;

    public AttackBlockInfo(boolean isAttack, String clientId, int blockId) {
        this.start = isAttack;
        this.clientId = clientId;
        this.blockId = blockId;
    }
}
