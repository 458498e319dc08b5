package com.mivelin.multiplayermaster.core.analytics;

import c.c.b_2;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameRankRsp;

final class CountdownTickAction implements b_2 {
    private final GameServerManager manager;

    private CountdownTickAction(GameServerManager gameServerManager) {
        this.manager = gameServerManager;
    }

    public static b_2 create(GameServerManager gameServerManager) {
        return new CountdownTickAction(gameServerManager);
    }

    @Override
    public void call(Object obj) {
        GameServerManager.handleGameRank(this.manager, (GameRankRsp) obj);
    }
}
