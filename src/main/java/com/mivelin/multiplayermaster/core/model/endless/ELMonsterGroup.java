/*
 * One monster group within a level, read from JSON: score, count, a float random value, a level
 * number, spawn coordinates and items.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELMonsterGroup {
    /**
     * The JSON key "point" fills mScore, so the Java name and the key differ.
     */
    @SerializedName("point")
    public int mScore;

    @SerializedName("count")
    public int mCount;

    @SerializedName("random")
    public float mRandom;

    @SerializedName("level")
    public int mLevel;

    @SerializedName("spawns")
    public List<ELMonsterCoordinate> spawnPoints;

    @SerializedName("item")
    public List<McItem> mItem;
}
