/*
 * Stateless callback shared as a single instance that forwards each emitted value, cast to
 * BaseRes, to the static GameServerManager.onMatchingResult.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseRes;

final class SkillIconMapper implements Action1 {
    private static final SkillIconMapper INSTANCE;

    static {
        INSTANCE = new SkillIconMapper();
    }

    private SkillIconMapper() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        GameServerManager.onMatchingResult((BaseRes) obj);
    }
}
