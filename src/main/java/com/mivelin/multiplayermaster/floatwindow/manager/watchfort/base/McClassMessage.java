/*
 * The wire envelope used by MessageBus: crc names the payload's class and msg holds the payload as
 * a JSON string.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class McClassMessage {
    String crc;
    String msg;

    McClassMessage(String crc, String msg) {
        this.crc = crc;
        this.msg = msg;
    }
}
