package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Items for the client named by clientId. The list is stored as given.
 */
@Keep
@KeepClassMembers
public class ItemsMsg {
    public List<ItemMsg> itemMsgs;
    public String clientId;

    public ItemsMsg(String clientId, List<ItemMsg> itemMsgs) {
        this.clientId = clientId;
        this.itemMsgs = itemMsgs;
    }
}
