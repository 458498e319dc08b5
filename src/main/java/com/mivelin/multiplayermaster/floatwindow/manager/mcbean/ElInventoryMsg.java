package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Inventory item list for the client named by clientId.
 */
@Keep
@KeepClassMembers
public class ElInventoryMsg {
    public String clientId;
    public List<ItemMsg> itemMsgs;
}
