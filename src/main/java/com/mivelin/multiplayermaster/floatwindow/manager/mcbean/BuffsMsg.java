package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Buffs for the client named by clientId. The list is stored as given.
 */
@Keep
@KeepClassMembers
public class BuffsMsg {
    public String clientId;
    public List<BuffMsg> buffMsgs;

    public BuffsMsg(String clientId, List<BuffMsg> buffMsgs) {
        this.clientId = clientId;
        this.buffMsgs = buffMsgs;
    }
}
