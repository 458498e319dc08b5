package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Wraps an ItemsMsg passed on from the host. Note that the field is named itemMsg.
 */
@Keep
@KeepClassMembers
public class ItemsMsgFromHost {
    public ItemsMsg itemMsg;

    public ItemsMsgFromHost(ItemsMsg itemMsg) {
        this.itemMsg = itemMsg;
    }
}
