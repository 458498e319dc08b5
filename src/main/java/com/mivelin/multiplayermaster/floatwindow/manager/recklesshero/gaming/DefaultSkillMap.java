/*
 * Skill handling for the non-idle side. onNext stores the skill map and registers handlers for
 * host-sent sub-skills and wizard messages. applySkill grants a skill locally and announces it to
 * other clients, and onCompleted drops the map and unregisters. observeSkillNames reads this
 * session's slot names from DataCache. onNext must run before applySkill, because applySkill reads
 * skillMap.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import android.support.v4.util.ArrayMap;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.ItemBuffDispatcher;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect.SkillSlotInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect.UserSkillSlotMap;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

public class DefaultSkillMap implements SkillMapSource<ArrayMap<String, RecklessHeroSkill>> {
    protected ArrayMap<String, RecklessHeroSkill> skillMap;

    /**
     * An empty or null target means the caster targets itself, so the message goes out with from
     * and target both equal to sessionId.
     */
    private void sendSubSkill(String target) {
        CubeEnvoySkillInfo info = new CubeEnvoySkillInfo(GameState.sessionId, org.apache.commons.lang3.StringUtils.isEmpty(target)
                ? GameState.sessionId
                : target
        );
        FloatWatchManager.getInstance().send(info);
    }

    @Override
    public void onCompleted() {
        skillMap = null;
        FloatWatchManager.getInstance().removeHandler(WizardMsg.class);
        FloatWatchManager.getInstance().removeHandler(CubeEnvoySkillFromHostInfo.class);
        FloatWatchManager.getInstance().removeHandler(SkillSlotInfo.class);
    }

    @Override
    public void onNext(ArrayMap<String, RecklessHeroSkill> skillMap) {
        this.skillMap = skillMap;
        FloatWatchManager.getInstance().registerHandler(CubeEnvoySkillFromHostInfo.class, CubeEnvoySkillFromHostHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(WizardMsg.class, WizardMsgHandler.getInstance());
    }

    @Override
    public void applySkill(String skillName, String target) {
        // "Mage's Aid" is not looked up in skillMap: it only sends a CubeEnvoySkillInfo and grants
        // nothing locally.
        if (org.apache.commons.lang3.StringUtils.equals(skillName, "Mage's Aid")) {
            sendSubSkill(target);
        } else {
            // Items go to the caster before the BuffSkillInfo is sent. For example,
            // applySkill("X", "") dispatches X's inventory and then sends BuffSkillInfo(sessionId,
            // sessionId, "X").
            ItemBuffDispatcher.dispatchItems(skillMap.get(skillName).inventory);
            String clientId = org.apache.commons.lang3.StringUtils.isEmpty(target)
                    ? GameState.sessionId
                    : target;
            BuffSkillInfo info = new BuffSkillInfo(GameState.sessionId, clientId, skillName);
            FloatWatchManager.getInstance().send(info);
        }
    }

    @Override
    public rx.Observable<String[]> observeSkillNames() {
        return DataCache.getInstance().getAsync(UserSkillSlotMap.class).map(SkillMapExtractor.getInstance());
    }

}
