/*
 * Message carrying the client id whose mobs are to be cleared on the idle side.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class ClearWolfMsg {
    String clientId;

    ClearWolfMsg(String cid) {
        clientId = cid;
    }
}
