/*
 * Adapts an RxJava two-argument callback to GameServerManager.onGameLockError, passing the manager
 * bound by create and both call-time values cast to String.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action2;

final class StringPairAction implements Action2 {
    private final GameServerManager manager;

    private StringPairAction(GameServerManager gameServerManager) {
        this.manager = gameServerManager;
    }

    public static Action2 create(GameServerManager gameServerManager) {
        return new StringPairAction(gameServerManager);
    }

    @Override
    public void call(Object obj, Object obj2) {
        GameServerManager.onGameLockError(this.manager, (String) obj, (String) obj2);
    }
}
