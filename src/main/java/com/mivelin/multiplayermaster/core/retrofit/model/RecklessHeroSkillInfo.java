/*
 * Adds to BaseRes a public map from String keys to lists of RecklessHeroSkill; the map is null
 * until set.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

import java.util.List;
import java.util.Map;

public class RecklessHeroSkillInfo extends BaseRes {

    public Map<String, List<RecklessHeroSkill>> data;
}
