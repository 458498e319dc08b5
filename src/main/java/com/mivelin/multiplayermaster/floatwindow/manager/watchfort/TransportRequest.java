/*
 * Carries only a client id; ProGuard keeps the class and its field name.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class TransportRequest {
    String clientId;

    TransportRequest(String clientId) {
        this.clientId = clientId;
    }
}
