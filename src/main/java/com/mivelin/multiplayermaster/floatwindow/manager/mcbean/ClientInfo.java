package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Carries only the client id. ProGuard keeps the field name.
 */
@Keep
@KeepClassMembers
public class ClientInfo {

    public String clientId;

    public ClientInfo(String clientId) {
        this.clientId = clientId;
    }
}
