/*
 * Message naming an animal type and the client id to spawn it for, sent by sendSpawnMsg and
 * handled by SpawnMsgHandler.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class SpawnTameableAnimalMsg {
    int type;
    String clientId;

    SpawnTameableAnimalMsg(int type, String clientId) {
        this.type = type;
        this.clientId = clientId;
    }
}
