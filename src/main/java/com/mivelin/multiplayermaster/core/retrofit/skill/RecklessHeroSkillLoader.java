/*
 * Wraps the bundled rh_skill_list in an Observable of RecklessHeroSkillInfo items.
 */
package com.mivelin.multiplayermaster.core.retrofit.skill;

import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.retrofit.RawJsonOnSubscribe;
import com.mivelin.multiplayermaster.core.retrofit.model.RecklessHeroSkillInfo;
import rx.Observable;

/**
 * The reckless hero skills, read from the bundled skill list.
 */
public class RecklessHeroSkillLoader {
    /**
     * Lazy: nothing happens until a subscription, and each subscriber gets its own
     * RawJsonOnSubscribe run.
     */
    public static Observable<RecklessHeroSkillInfo> loadSkills() {
        return Observable.create(new RawJsonOnSubscribe<>(ResourceIds.RawRes.rh_skill_list, RecklessHeroSkillInfo.class));
    }
}
