/*
 * Shared, stateless comparator that orders RecklessHeroSkill objects by ascending level;
 * resolveCurrentSkill uses it for sorting.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

import java.util.Comparator;

final class SkillComparator implements Comparator {

    private static final SkillComparator instance = new SkillComparator();

    private SkillComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object o1, Object o2) {
        RecklessHeroSkill first = (RecklessHeroSkill) o1;
        RecklessHeroSkill second = (RecklessHeroSkill) o2;
        // Compares instead of subtracting, so extreme levels cannot overflow; for example, levels
        // 3 and 1 give 1.
        return (first.level > second.level) ? 1 : ((first.level == second.level) ? 0 : -1);
    }
}
