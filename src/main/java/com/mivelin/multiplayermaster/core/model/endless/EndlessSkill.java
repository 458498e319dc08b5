/*
 * Skill definition that adds to the BaseProduct shop fields a duration, a cooldown, the buffers it
 * applies, separate enchantment lists for weapons and equipment, a list of items, and an integer
 * read from "for_who".
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.tinygame.BaseProduct;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.model.tinygame.McEnchant;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;

import java.util.List;

public class EndlessSkill extends BaseProduct {
    @SerializedName("skill_time")
    public int mSkillTime;

    @SerializedName("skill_cd")
    public int mSkillCd;

    @SerializedName("buffers")
    public List<McBuffer> mBuffers;

    /**
     * Weapon and equipment enchantments are held in two separate lists, each filled from its own
     * JSON key.
     */
    @SerializedName("weapon_enchants")
    public List<McEnchant> mWeaponEnchants;

    @SerializedName("equipment_enchants")
    public List<McEnchant> mEquipmentEnchants;

    @SerializedName("items")
    public List<McItem> mItems;

    @SerializedName("for_who")
    public int mForWho;
}
