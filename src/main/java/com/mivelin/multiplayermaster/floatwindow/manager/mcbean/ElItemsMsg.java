package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Item;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Item list plus a VocationMsg for the client named by clientId.
 */
@Keep
@KeepClassMembers
public class ElItemsMsg {
    public List<Item> itemlist;
    public String clientId;
    public VocationMsg vocationMsg;
}
