/*
 * Looks up a reckless hero skill by name directly in RecklessHeroSkillManager's skillsByKey map,
 * with no copy or cache of its own.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

/**
 * The configured skills of the reckless hero game, by name.
 */
public class SkillConfig {

    /**
     * Null for a name that the loaded skills do not hold.
     */
    public static RecklessHeroSkill getSkill(String name) {
        return RecklessHeroSkillManager.getInstance().skillsByKey.get(name);
    }
}
