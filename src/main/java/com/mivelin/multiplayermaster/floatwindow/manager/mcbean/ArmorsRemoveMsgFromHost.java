package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Wraps an ArmorsRemoveMsg that is passed on when it is not for this session.
 */
@Keep
@KeepClassMembers
public class ArmorsRemoveMsgFromHost {
    public ArmorsRemoveMsg armorsRemoveMsg;

    public ArmorsRemoveMsgFromHost(ArmorsRemoveMsg armorsRemoveMsg) {
        this.armorsRemoveMsg = armorsRemoveMsg;
    }
}
