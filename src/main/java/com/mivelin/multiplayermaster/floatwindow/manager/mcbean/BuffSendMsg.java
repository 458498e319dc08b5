package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Buff;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Carries one Buff for the client named by clientId.
 */
@Keep
@KeepClassMembers
public class BuffSendMsg {
    public Buff buff;
    public String clientId;
}
