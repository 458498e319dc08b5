package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.support.v4.util.ArrayMap;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

import java.util.Map;

/**
 * Sets a skill's current value from the progress map; type 1 unlocks once progress reaches
 * targetValue. A skill with no progress under its key is left as it is.
 */
final class SkillValueAction implements rx.functions.Action1 {

    private final Map.Entry entry;
    private final ArrayMap map;

    private SkillValueAction(Map.Entry entry, ArrayMap map) {
        this.entry = entry;
        this.map = map;
    }

    public static rx.functions.Action1 create(Map.Entry entry, ArrayMap map) {
        return new SkillValueAction(entry, map);
    }

    @Override
    public void call(Object o) {
        RecklessHeroSkill skill = (RecklessHeroSkill) o;
        String key = (String) entry.getKey();
        if (!org.apache.commons.lang3.StringUtils.isEmpty(key)) {
            key = ((String) entry.getKey()).replaceAll("\\\\", "");
        }
        if (map.get(key) == null) {
            return;
        }
        skill.currentValue = (Integer) map.get(key);
        if (skill.unlockType == 1 && skill.targetValue <= (Integer) map.get(key)) {
            skill.isUnlock = true;
        }
    }
}
