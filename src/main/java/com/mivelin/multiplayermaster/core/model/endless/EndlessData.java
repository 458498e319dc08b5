/*
 * Top-level endless payload: hero types, per-level monster groups, skills keyed by string, and the
 * integers read from death_time and game_time.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class EndlessData {
    @SerializedName("heroTypes")
    public List<HeroType> mHeroTypes;

    @SerializedName("monsterGroupLevel")
    public List<ELMonsterGroupLevel> mMonsterGroupLevelList;

    /**
     * Stays null when the JSON has no "skills" key, so callers must check for null before looking
     * up a skill.
     */
    @SerializedName("skills")
    public Map<String, EndlessSkill> mSkills = null;

    @SerializedName("death_time")
    public int mDeathTime;

    @SerializedName("game_time")
    public int mGameTime;
}
