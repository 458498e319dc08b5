/*
 * Pairs a client id with a skin id in public fields; the Keep annotations stop ProGuard from
 * removing or renaming them.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class PlayerJsonSkinMessage {
    public String clientId;
    public String skinId;

    public PlayerJsonSkinMessage(String clientId, String skinId) {
        this.clientId = clientId;
        this.skinId = skinId;
    }
}
