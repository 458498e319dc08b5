/*
 * Singleton front that chooses a concrete selector on each onStart and forwards every call to it.
 * When GameState reports idle it uses SkillSelectorImpl, which also handles incoming messages;
 * otherwise it uses DefaultSkillSelector.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class SkillSelectManager implements SkillSelector {

    private static SkillSelectManager instance = new SkillSelectManager();
    private SkillSelector delegate;

    private SkillSelectManager() {
    }

    public static SkillSelectManager getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        if (GameState.isIdle()) {
            delegate = new SkillSelectorImpl();
        } else {
            delegate = new DefaultSkillSelector();
        }
        // Every start builds a new delegate without stopping the previous one, so callers must
        // call onStop between starts.
        delegate.onStart();
    }

    @Override
    public void selectSkill(int slot, String skillId) {
        // delegate stays null until onStart runs, so selectSkill and getSlotCount need onStart to
        // have run first.
        delegate.selectSkill(slot, skillId);
    }

    @Override
    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public int getSlotCount() {
        return delegate.getSlotCount();
    }

}
