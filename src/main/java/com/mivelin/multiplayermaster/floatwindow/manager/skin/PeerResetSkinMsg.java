/*
 * Broadcast telling other devices to reset one client's skin. ResetSkinSubscriber builds it and
 * PeerResetSkinSubscriber handles it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class PeerResetSkinMsg {

    String clientId;

    PeerResetSkinMsg(String clientId) {
        this.clientId = clientId;
    }
}
