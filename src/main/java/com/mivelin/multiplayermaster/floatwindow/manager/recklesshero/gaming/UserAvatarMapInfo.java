package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import android.support.v4.f.a_2;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Map from client id to avatar URL, empty until filled.
 */
@Keep
@KeepClassMembers
class UserAvatarMapInfo {
    public a_2<String ,String> userAvatarMap = new a_2<>();

    public UserAvatarMapInfo() {}
}
