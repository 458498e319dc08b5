package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Item removal addressed only by clientId. It carries no item list.
 */
@Keep
@KeepClassMembers
public class ItemsRemoveMsg {
    public String clientId;

    public ItemsRemoveMsg(String clientId) {
        this.clientId = clientId;
    }
}
