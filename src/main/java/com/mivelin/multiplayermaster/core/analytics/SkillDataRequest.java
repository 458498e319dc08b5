package com.mivelin.multiplayermaster.core.analytics;

import c.c.b_2;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class SkillDataRequest implements b_2 {
    private final GameServerManager manager;

    private SkillDataRequest(GameServerManager gameServerManager) {
        this.manager = gameServerManager;
    }

    public static b_2 create(GameServerManager gameServerManager) {
        return new SkillDataRequest(gameServerManager);
    }

    @Override
    public void call(Object obj) {
        GameServerManager.handleBaseRsp(this.manager, (BaseRsp) obj);
    }
}
