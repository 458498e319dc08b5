/*
 * Pairs a client id with a TransportCoordinate; the Keep annotations keep both fields under their
 * written names through ProGuard.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class TransportReply {
    String clientId;
    TransportCoordinate coordinate;

    TransportReply(String clientId, TransportCoordinate coordinate) {
        this.clientId = clientId;
        this.coordinate = coordinate;
    }
}
