/*
 * Connects skill messages from FloatWatchManager to buff application once the skill map arrives.
 * onNext registers one handler for CubeEnvoySkillInfo and one for BuffSkillInfo, and onCompleted
 * removes both. A CubeEnvoySkillInfo applies the current hero skill's configured buffs to its
 * target and replies with a CubeEnvoySkillFromHostInfo. A BuffSkillInfo applies buffs taken from
 * the received map.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.core.buff.BuffUtils;
import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.HeroBuffUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.SkillConfig;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

public class SkillManager extends DefaultSkillMap {

    @Override
    public void onCompleted() {
        super.onCompleted();
        FloatWatchManager.getInstance().removeHandler(BuffSkillInfo.class);
        FloatWatchManager.getInstance().removeHandler(CubeEnvoySkillInfo.class);
    }

    @Override
    public void onNext(android.support.v4.util.ArrayMap<String, RecklessHeroSkill> skillMap) {
        super.onNext(skillMap);
        // The buffs here come from SkillConfig, looked up by the current skill's name, not from
        // skillMap.
        FloatWatchManager.getInstance().registerHandler(CubeEnvoySkillInfo.class, cubeEnvoySkillInfo -> {
            RecklessHeroSkill skill = RecklessHeroManager.getInstance().getCurrentSkill();
            HeroBuffUtils.addBuffs(cubeEnvoySkillInfo.target, SkillConfig.getSkill(skill.name).buff);
            FloatWatchManager.getInstance().send(new CubeEnvoySkillFromHostInfo(cubeEnvoySkillInfo.from, cubeEnvoySkillInfo.target, skill.name));
        });
        FloatWatchManager.getInstance().registerHandler(BuffSkillInfo.class, buffSkillInfo -> {
            if (StringUtils.equals(buffSkillInfo.skillName, "Wizard's Spells")) {
                // the wizard applies one randomly chosen buff of the skill
                Buff buff = skillMap.get(buffSkillInfo.skillName).buff.get(RandomUtils.nextInt(0, skillMap.get(buffSkillInfo.skillName).buff.size()));
                BuffUtils.addBuff(buffSkillInfo.clientId, buff);
                FloatWatchManager.getInstance().send(new WizardMsg(buffSkillInfo.from, buffSkillInfo.clientId, buff.customName));
            } else {
                // Every other skill applies all of its buffs from the received map at once.
                HeroBuffUtils.addBuffs(buffSkillInfo.clientId, skillMap.get(buffSkillInfo.skillName).buff);
            }
        });
    }

}
