/*
 * Message value holding a client id and a point count; the Keep annotations stop ProGuard from
 * renaming its fields.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ConsumeMsg {

    String clientId ;

    int point;

    ConsumeMsg(String clientId, int point) {
        this.clientId = clientId;
        this.point = point;
    }
}
