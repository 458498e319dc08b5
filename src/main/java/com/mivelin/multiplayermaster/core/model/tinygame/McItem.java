/*
 * Base item with an id, a sub id, a count, a custom name and a font color.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import com.google.gson.annotations.SerializedName;

import proguard.annotation.Keep;

@Keep
public class McItem {
    @SerializedName("id")
    public int mId;

    /**
     * The JSON key "damage" is stored as mSubId.
     */
    @SerializedName("damage")
    public int mSubId;

    @SerializedName("count")
    public int mCount;

    @SerializedName("customName")
    public String mName;

    @SerializedName("fontColor")
    public String mFontColor;
}
