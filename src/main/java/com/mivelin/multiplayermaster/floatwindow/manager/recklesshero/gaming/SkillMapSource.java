/*
 * Observer of a skill map that can also apply a skill to a target and stream slot names.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.ResultObserver;

public interface SkillMapSource<T> extends ResultObserver<T> {
    void applySkill(String skillName, String target);
    rx.Observable<String[]> observeSkillNames();
}
