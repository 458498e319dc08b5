package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Names the effects for one client. The list is stored without copying.
 */
@Keep
@KeepClassMembers
public class BuffsRemoveMsg {
    public List<String> effectNames;
    public String clientId;

    public BuffsRemoveMsg(String clientId, List<String> effectNames) {
        this.clientId = clientId;
        this.effectNames = effectNames;
    }
}
