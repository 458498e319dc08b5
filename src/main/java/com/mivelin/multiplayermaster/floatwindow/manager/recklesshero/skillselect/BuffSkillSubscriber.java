/*
 * Handles buff-skill messages. It looks up the named skill in SkillConfig and applies that skill's
 * buff to the client named in the message.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.ItemBuffDispatcher;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.SkillConfig;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.BuffSkillInfo;

final class BuffSkillSubscriber implements ValueConsumer {

    private final SkillSelectorImpl bridge;

    private BuffSkillSubscriber(SkillSelectorImpl bridge) {
        this.bridge = bridge;
    }

    public static ValueConsumer create(SkillSelectorImpl bridge) {
        return new BuffSkillSubscriber(bridge);
    }

    @Override
    public void accept(Object o) {
        // SkillSelectorImpl registers this subscriber under BuffSkillInfo.class, so every value it
        // receives has that type.
        BuffSkillInfo info = (BuffSkillInfo) o;
        // Throws if the loaded skills have no entry for the name; nothing here catches that.
        ItemBuffDispatcher.applyBuffs(info.clientId,
                SkillConfig.getSkill(info.skillName).buff);
    }
}
