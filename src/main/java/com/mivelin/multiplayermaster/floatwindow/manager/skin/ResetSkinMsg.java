/*
 * Request to reset one client's skin. ResetSkinSubscriber rebroadcasts it as a PeerResetSkinMsg.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class ResetSkinMsg {

    String clientId;

    ResetSkinMsg(String clientId) {
        this.clientId = clientId;
    }
}
