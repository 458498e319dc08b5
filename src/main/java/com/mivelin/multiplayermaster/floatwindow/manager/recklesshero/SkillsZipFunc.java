package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.retrofit.model.RecklessHeroSkillInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

/**
 * Combines the zipped response and skill info into one SkillsHolder.
 */
final class SkillsZipFunc implements c.c.g {

    private final RecklessHeroSkillManager owner;

    private SkillsZipFunc(RecklessHeroSkillManager owner) {
        this.owner = owner;
    }

    public static c.c.g create(RecklessHeroSkillManager owner) {
        return new SkillsZipFunc(owner);
    }

    @Override
    public Object a(Object t1, Object t2) {
        TinyGameSkillsRsp response = (TinyGameSkillsRsp) t1;
        RecklessHeroSkillInfo skillsObservable = (RecklessHeroSkillInfo) t2;
        RecklessHeroSkillManager.SkillsHolder holder = owner.new SkillsHolder(response, skillsObservable);
        return holder;
    }
}
