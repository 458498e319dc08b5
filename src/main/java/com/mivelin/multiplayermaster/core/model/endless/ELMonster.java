/*
 * Monster entry read from JSON: an integer id plus the armor, weapon and buffer lists it carries,
 * all typed with the shared tinygame item models.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.model.tinygame.McEquipment;
import com.mivelin.multiplayermaster.core.model.tinygame.McWeapon;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The ProGuard keep annotations stop shrinking from renaming or removing these members, so Gson
 * can still find the fields by reflection.
 */
@Keep
@KeepClassMembers
public class ELMonster {

    @SerializedName("id")
    public int mId;

    @SerializedName("armors")
    public List<McEquipment> mArmors;

    @SerializedName("weapons")
    public List<McWeapon> mWeapons;

    @SerializedName("buffers")
    public List<McBuffer> mBuffers;
}
