/*
 * A request sent to the host that names, by class CRC, the value a client wants resent.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class DataSyncMessage {
    String crc;

    DataSyncMessage(String s) {
        crc = s;
    }
}
