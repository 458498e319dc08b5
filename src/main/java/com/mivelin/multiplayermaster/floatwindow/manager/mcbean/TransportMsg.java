package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Carries a client id and the long value tempTime. No constructor sets either field.
 */
@Keep
@KeepClassMembers
public class TransportMsg {
    public String clientId;
    public long tempTime;
}
