package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Wraps an ArmorsMsg that ArmorMsgHandler.sendArmorsMsg passes on when it is not for this session.
 */
@Keep
@KeepClassMembers
public class ArmorsMsgFromHost {
    public ArmorsMsg armorsMsg;

    public ArmorsMsgFromHost(ArmorsMsg armorsMsg) {
        this.armorsMsg = armorsMsg;
    }
}
