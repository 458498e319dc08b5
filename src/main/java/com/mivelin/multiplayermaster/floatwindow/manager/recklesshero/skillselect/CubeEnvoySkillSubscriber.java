/*
 * Handles a cube-envoy skill message in three steps: it draws a random skill, applies that skill's
 * buff to the message's target, and broadcasts which skill was drawn. The class is a stateless
 * singleton, so one instance serves every registration.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.ItemBuffDispatcher;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroSkillManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroTipFormatter;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.CubeEnvoySkillFromHostInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.CubeEnvoySkillInfo;

final class CubeEnvoySkillSubscriber implements ValueConsumer {

    private static final CubeEnvoySkillSubscriber INSTANCE = new CubeEnvoySkillSubscriber();

    private CubeEnvoySkillSubscriber() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        CubeEnvoySkillInfo info = (CubeEnvoySkillInfo) o;
        // Each message gets a fresh random draw, so two messages for the same target can apply
        // different buffs.
        RecklessHeroSkill skill = RecklessHeroSkillManager.getInstance().randomSkill();
        ItemBuffDispatcher.applyBuffs(info.target, RecklessHeroTipFormatter.getSkill(skill.name).buff);
        // The outgoing message carries the original sender, the target and the drawn skill name,
        // so other devices learn the result. It is sent only after the buff has been applied
        // locally.
        FloatWatchManager.getInstance().send(new CubeEnvoySkillFromHostInfo(info.from, info.target, skill.name));
    }
}
