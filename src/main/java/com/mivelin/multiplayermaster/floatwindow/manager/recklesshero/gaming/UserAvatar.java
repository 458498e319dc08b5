/*
 * Pairs a client id with an avatar URL; the fields are package-private, so only this package reads
 * them.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class UserAvatar {

    String clientId;
    String avatarUrl;

    public UserAvatar(String clientId, String avatarUrl) {
        this.clientId = clientId;
        this.avatarUrl = avatarUrl;
    }
}
