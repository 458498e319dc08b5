/*
 * Broadcast form of one client's skin. skinData holds the raw bytes as an ISO-8859-1 string, or is
 * empty when there are none, and is sent with the skin id and type.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class SkinSyncMessage {

    String clientId;
    String skinData;
    String skinId;
    String type;

    SkinSyncMessage(String clientId, String skinData, String skinId, String type) {
        this.clientId = clientId;
        this.skinData = skinData;
        this.skinId = skinId;
        this.type = type;
    }
}
