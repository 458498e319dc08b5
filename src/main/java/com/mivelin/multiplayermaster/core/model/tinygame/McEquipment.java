/*
 * Equipment item: the McItem fields plus a slot number, a color string and its own enchantment
 * list.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import proguard.annotation.Keep;

@Keep
public class McEquipment extends McItem {
    @SerializedName("slot")
    public int mSlot;

    @SerializedName("color")
    public String mColor;

    @SerializedName("enchants")
    public List<McEnchant> mEnchants;
}
