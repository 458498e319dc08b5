/*
 * Shared shop fields for products such as HeroType and EndlessSkill: version, name, icons,
 * descriptions, product id, a gold amount and an unlock type.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import proguard.annotation.Keep;

@Keep
public class BaseProduct implements Serializable {
    @SerializedName("ver")
    public int mVersion;

    @SerializedName("name")
    public String mName;

    @SerializedName("icon")
    public String mIcon;

    @SerializedName("big_icon")
    public String mBigIcon;

    @SerializedName("des")
    public String mDes;

    /**
     * The JSON key "acDes" fills mActivityDes.
     */
    @SerializedName("acDes")
    public String mActivityDes;

    @SerializedName("productId")
    public int mProductId;

    @SerializedName("gold")
    public int mGold;

    @SerializedName("unlockType")
    public int mUnlockType;
}
