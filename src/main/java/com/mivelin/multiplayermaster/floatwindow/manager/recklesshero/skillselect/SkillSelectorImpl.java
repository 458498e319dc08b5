package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.BuffSkillInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.CubeEnvoySkillInfo;

/**
 * Selector used when GameState is idle at start; it also handles incoming slot, cube-envoy and
 * buff messages.
 */
public class SkillSelectorImpl extends DefaultSkillSelector {

    UserSkillSlotMap skillSlotMap;

    @Override
    public void onStart() {
        super.onStart();
        // Each message type has one registered consumer; onStop unregisters the same three
        // classes.
        FloatWatchManager.getInstance().register(SkillSlotInfo.class, SkillSlotInfoSubscriber.create(this));
        FloatWatchManager.getInstance().register(CubeEnvoySkillInfo.class, CubeEnvoySkillSubscriber.getInstance());
        FloatWatchManager.getInstance().register(BuffSkillInfo.class, BuffSkillSubscriber.create(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // SkillSlotInfo is unregistered here and again in super.onStop; the second call covers the
        // base-class path.
        FloatWatchManager.getInstance().unregister(BuffSkillInfo.class);
        FloatWatchManager.getInstance().unregister(CubeEnvoySkillInfo.class);
        FloatWatchManager.getInstance().unregister(SkillSlotInfo.class);
    }
}
