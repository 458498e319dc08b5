package com.mivelin.multiplayermaster.core.analytics;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseRes;

final class SkillIconMapper implements b_2 {
    private static final SkillIconMapper INSTANCE;

    static {
        INSTANCE = new SkillIconMapper();
    }

    private SkillIconMapper() {
    }

    public static b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        GameServerManager.handleBaseRes((BaseRes) obj);
    }
}
