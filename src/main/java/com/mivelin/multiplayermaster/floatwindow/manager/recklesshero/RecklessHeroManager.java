/*
 * Hands out the reckless hero skill through one shared instance that stores no skill of its own.
 * getCurrentSkill asks RecklessHeroSkillManager for a fresh random pick on every call, so two
 * calls may return different skills.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

/**
 * Picks the skill that a cube envoy hands on to its target: one of the game's skills, chosen at
 * random each time it is asked for.
 */
public class RecklessHeroManager {
    private static final RecklessHeroManager instance = new RecklessHeroManager();

    private RecklessHeroManager() {
    }

    public static RecklessHeroManager getInstance() {
        return instance;
    }

    public RecklessHeroSkill getCurrentSkill() {
        return RecklessHeroSkillManager.getInstance().randomSkill();
    }
}
