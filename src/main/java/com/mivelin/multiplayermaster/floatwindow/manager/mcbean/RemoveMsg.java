package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * removeFlag names what to remove. removeArmors() sends "Armor" with this session's id.
 */
@Keep
@KeepClassMembers
public class RemoveMsg {
    public String clientId;
    public String removeFlag;
}
