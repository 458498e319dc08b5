/*
 * Zip function for fetchSkills that wraps the service progress response and the loaded skill info
 * into one SkillsHolder of the owning manager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.retrofit.model.RecklessHeroSkillInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

final class SkillsZipFunc implements rx.functions.Func2 {

    private final RecklessHeroSkillManager owner;

    private SkillsZipFunc(RecklessHeroSkillManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Func2 create(RecklessHeroSkillManager owner) {
        return new SkillsZipFunc(owner);
    }

    @Override
    public Object call(Object t1, Object t2) {
        TinyGameSkillsRsp response = (TinyGameSkillsRsp) t1;
        RecklessHeroSkillInfo skillsObservable = (RecklessHeroSkillInfo) t2;
        // owner.new is needed because SkillsHolder is an inner class tied to a manager instance.
        RecklessHeroSkillManager.SkillsHolder holder = owner.new SkillsHolder(response, skillsObservable);
        return holder;
    }
}
