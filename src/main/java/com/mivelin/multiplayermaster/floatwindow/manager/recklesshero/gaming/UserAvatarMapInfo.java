/*
 * Holds an ArrayMap of string pairs that is created empty with each instance, so the field starts
 * non-null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import android.support.v4.util.ArrayMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class UserAvatarMapInfo {
    public ArrayMap<String ,String> userAvatarMap = new ArrayMap<>();

    public UserAvatarMapInfo() {}
}
