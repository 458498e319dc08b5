package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Buff list for one client, stored as given rather than copied.
 */
@Keep
@KeepClassMembers
public class BuffsResetMsg {
    public String clientId;
    public List<BuffMsg> buffMsgs;

    public BuffsResetMsg(String clientId, List<BuffMsg> buffMsgs) {
        this.clientId = clientId;
        this.buffMsgs = buffMsgs;
    }
}
