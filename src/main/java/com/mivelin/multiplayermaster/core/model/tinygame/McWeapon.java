/*
 * Weapon item: the McItem fields plus an enchantment list, declared Serializable and Cloneable.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import proguard.annotation.Keep;

@Keep
public class McWeapon extends McItem implements Serializable, Cloneable {
    @SerializedName("enchants")
    public List<McEnchant> mEnchants;
}
