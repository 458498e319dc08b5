/*
 * Holds an enchantment's id, name and level; level starts at -1, and Gson keeps that value when
 * the "level" key is missing.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import proguard.annotation.Keep;

@Keep
public class McEnchant implements Serializable, Cloneable {
    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("level")
    public int mLevel = -1;

}
