/*
 * Lifecycle-bound contract for putting a skill into a numbered slot and reporting how many slots
 * exist.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;

public interface SkillSelector extends LifecycleListener {

    void selectSkill(int slot, String skillId);

    int getSlotCount();
}
