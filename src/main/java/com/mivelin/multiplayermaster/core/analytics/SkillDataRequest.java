/*
 * Adapts an RxJava one-argument callback to GameServerManager.handleBaseRsp, passing the manager
 * bound by create along with each emitted value cast to BaseRsp.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class SkillDataRequest implements Action1 {
    private final GameServerManager manager;

    private SkillDataRequest(GameServerManager gameServerManager) {
        this.manager = gameServerManager;
    }

    public static Action1 create(GameServerManager gameServerManager) {
        return new SkillDataRequest(gameServerManager);
    }

    @Override
    public void call(Object obj) {
        GameServerManager.handleBaseRsp(this.manager, (BaseRsp) obj);
    }
}
