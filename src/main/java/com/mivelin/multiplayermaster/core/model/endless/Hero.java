/*
 * One hero configuration from JSON: armors, weapons, props, buffers, an upgrade integer, and
 * skills given as strings.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.tinygame.McBuffer;
import com.mivelin.multiplayermaster.core.model.tinygame.McEquipment;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;
import com.mivelin.multiplayermaster.core.model.tinygame.McWeapon;

import java.util.List;

public class Hero {
    @SerializedName("armors")
    public List<McEquipment> mArmors;

    @SerializedName("weapons")
    public List<McWeapon> mWeapons;

    /**
     * The key "props" is read into McItem entries.
     */
    @SerializedName("props")
    public List<McItem> mProps;

    /**
     * Skill entries are plain strings rather than EndlessSkill objects; EndlessData keeps its
     * skills in a map keyed by string.
     */
    @SerializedName("skills")
    public List<String> mSkills;

    @SerializedName("buffers")
    public List<McBuffer> mBuffers;

    @SerializedName("upgrade")
    public int mUpgrade;
}
