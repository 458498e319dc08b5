package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * All armor pieces for the client named by clientId. The list is stored as given.
 */
@Keep
@KeepClassMembers
public class ArmorsMsg {
    public List<ArmorMsg> mArmorMsgs;
    public String clientId;

    public ArmorsMsg(String clientId, List<ArmorMsg> armorMsgs) {
        this.clientId = clientId;
        this.mArmorMsgs = armorMsgs;
    }
}
