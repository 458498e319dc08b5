/*
 * Carries one client id, which ProGuard keeps under its written name.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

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
