/*
 * Binds a level number to the regular monsters and the boss monsters of that level; the boss list
 * is read from key "boss" as ELBossMonster entries.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELMonsterGroupLevel {
    @SerializedName("level")
    public int mLevel;

    @SerializedName("monsters")
    public List<ELMonster> mMonsters;

    @SerializedName("boss")
    public List<ELBossMonster> mBossMonsters;
}
