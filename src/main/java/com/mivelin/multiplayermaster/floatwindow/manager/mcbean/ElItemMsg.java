package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Item;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Holds an item and its replacement newItem for one client.
 */
@Keep
@KeepClassMembers
public class ElItemMsg {
    public Item item;
    public Item newItem;
    public String clientId;
}
