package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Armor removal addressed only by clientId. ArmorMsgHandler.removeArmorsMsg calls removeArmors()
 * when it matches this session.
 */
@Keep
@KeepClassMembers
public class ArmorsRemoveMsg {
    public String clientId;

    public ArmorsRemoveMsg(String clientId) {
        this.clientId = clientId;
    }
}
