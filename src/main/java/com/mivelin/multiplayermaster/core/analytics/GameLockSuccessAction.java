/*
 * Turns the RxJava success callback of a game-lock request into a call on GameServerManager's
 * static handler, binding the manager at creation time.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import rx.functions.Action1;

/**
 * Hands the game-lock reply on to GameServerManager.onGameLockResult for the manager it holds.
 */
final class GameLockSuccessAction implements Action1<BaseRsp> {
    private final GameServerManager manager;

    private GameLockSuccessAction(GameServerManager manager) {
        this.manager = manager;
    }

    public static Action1<BaseRsp> create(GameServerManager manager) {
        return new GameLockSuccessAction(manager);
    }

    @Override
    public void call(BaseRsp rsp) {
        // The reply is passed on as received, null included.
        GameServerManager.onGameLockResult(manager, rsp);
    }
}
