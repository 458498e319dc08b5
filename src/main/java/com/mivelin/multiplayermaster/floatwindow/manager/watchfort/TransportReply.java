/*
 * Pairs a client id with a WatchFortCoordinate; the ProGuard annotations keep the class and its
 * field names as declared.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.WatchFortCoordinateInfo;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class TransportReply {
    WatchFortCoordinateInfo.WatchFortCoordinate coordinate;
    String clientId;

    TransportReply(String clientId, WatchFortCoordinateInfo.WatchFortCoordinate coordinate) {
        this.clientId = clientId;
        this.coordinate = coordinate;
    }
}
