/*
 * Pairs a count with a client id; the Keep annotations keep both fields under their written names
 * through ProGuard.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class SetMyWolfMsg {
    int count;
    String clientId;

    public SetMyWolfMsg(int count, String clientId) {
        this.count = count;
        this.clientId = clientId;
    }
}
