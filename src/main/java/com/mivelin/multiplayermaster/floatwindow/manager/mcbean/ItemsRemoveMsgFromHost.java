package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Wraps an ItemsRemoveMsg passed on from the host.
 */
@Keep
@KeepClassMembers
public class ItemsRemoveMsgFromHost {
    public ItemsRemoveMsg itemsRemoveMsg;

    public ItemsRemoveMsgFromHost(ItemsRemoveMsg itemsRemoveMsg) {
        this.itemsRemoveMsg = itemsRemoveMsg;
    }
}
