/*
 * Buffer effect read from JSON: an id, a level from the key "amplifier", a duration, a name and an
 * effect name.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import com.google.gson.annotations.SerializedName;

import proguard.annotation.Keep;

@Keep
public class McBuffer {
    @SerializedName("id")
    public int mId;

    @SerializedName("amplifier")
    public int mLevel;

    /**
     * Gson keeps this initializer value when "duration" is absent, so a missing duration becomes
     * 1000000.
     */
    @SerializedName("duration")
    public int mDuration = 1000000;

    @SerializedName("name")
    public String mName;

    @SerializedName("effectName")
    public String mEffectName;
}
