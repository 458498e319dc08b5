/*
 * Rx mapping function used by DefaultSkillMap.observeSkillNames. It takes the cached
 * UserSkillSlotMap and returns the skill-name array stored in mMySkillMap under this session's id,
 * read as each value passes through.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect.UserSkillSlotMap;

final class SkillMapExtractor implements rx.functions.Func1 {
    private static final SkillMapExtractor instance = new SkillMapExtractor();

    private SkillMapExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        UserSkillSlotMap skillSlotMap = (UserSkillSlotMap) o;
        String[] skillNames = skillSlotMap.mMySkillMap.get(GameState.sessionId);
        return skillNames;
    }
}
