/*
 * Adapts an RxJava one-argument callback to GameServerManager.onGameRankResult, passing the
 * manager bound by create along with each emitted value.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameRankRsp;

final class CountdownTickAction implements Action1 {
    private final GameServerManager manager;

    private CountdownTickAction(GameServerManager gameServerManager) {
        this.manager = gameServerManager;
    }

    public static Action1 create(GameServerManager gameServerManager) {
        return new CountdownTickAction(gameServerManager);
    }

    @Override
    public void call(Object obj) {
        // The emitted value must be a GameRankRsp, or the cast throws.
        GameServerManager.onGameRankResult(this.manager, (GameRankRsp) obj);
    }
}
