/*
 * Selector used when GameState is idle. On top of the base behaviour it registers handlers for
 * slot choices, cube-envoy skills and buff skills, and it removes all three in onStop after the
 * base teardown.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.BuffSkillInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.CubeEnvoySkillInfo;

public class SkillSelectorImpl extends DefaultSkillSelector {

    /**
     * Slot map shared with SkillSlotInfoSubscriber, which creates it on the first incoming choice.
     * It stays null until then.
     */
    UserSkillSlotMap skillSlotMap;

    @Override
    public void onStart() {
        super.onStart();
        FloatWatchManager.getInstance().registerHandler(SkillSlotInfo.class, SkillSlotInfoSubscriber.create(this));
        FloatWatchManager.getInstance().registerHandler(CubeEnvoySkillInfo.class, CubeEnvoySkillSubscriber.getInstance());
        FloatWatchManager.getInstance().registerHandler(BuffSkillInfo.class, BuffSkillSubscriber.create(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        FloatWatchManager.getInstance().removeHandler(BuffSkillInfo.class);
        FloatWatchManager.getInstance().removeHandler(CubeEnvoySkillInfo.class);
        FloatWatchManager.getInstance().removeHandler(SkillSlotInfo.class);
    }
}
