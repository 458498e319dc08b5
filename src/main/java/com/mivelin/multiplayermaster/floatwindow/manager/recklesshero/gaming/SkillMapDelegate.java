/*
 * Singleton skill source that picks its real implementation on each onNext, then forwards the map
 * to it: SkillManager when GameState is idle, DefaultSkillMap otherwise. onCompleted, applySkill
 * and observeSkillNames forward to the current choice and need an earlier onNext, because delegate
 * starts out null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import android.support.v4.util.ArrayMap;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class SkillMapDelegate implements SkillMapSource<ArrayMap<String, RecklessHeroSkill>> {
    private static SkillMapDelegate instance = new SkillMapDelegate();
    private SkillMapSource<ArrayMap<String, RecklessHeroSkill>> delegate;

    private SkillMapDelegate() {
    }

    public static SkillMapDelegate getInstance() {
        return instance;
    }

    @Override
    public void onCompleted() {
        delegate.onCompleted();
    }

    @Override
    public void onNext(ArrayMap<String, RecklessHeroSkill> skillMap) {
        // The mode is checked again on every onNext, so each new map also replaces the delegate
        // with a fresh instance.
        if (GameState.isIdle()) {
            delegate = new SkillManager();
        } else {
            delegate = new DefaultSkillMap();
        }
        delegate.onNext(skillMap);
    }

    @Override
    public void applySkill(String skillName, String target) {
        delegate.applySkill(skillName, target);
    }

    @Override
    public rx.Observable<String[]> observeSkillNames() {
        return delegate.observeSkillNames();
    }
}
