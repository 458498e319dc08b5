/*
 * Turns a two-string RxJava error callback into a call on GameServerManager's static handler. The
 * manager is fixed at creation, so the handler knows which instance's lock request failed.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action2;

/**
 * Hands a game-lock failure (code, message) on to GameServerManager.onGameLockError for the
 * manager it holds.
 */
final class GameLockErrorAction implements Action2<String, String> {
    private final GameServerManager manager;

    private GameLockErrorAction(GameServerManager manager) {
        this.manager = manager;
    }

    public static Action2<String, String> create(GameServerManager manager) {
        return new GameLockErrorAction(manager);
    }

    @Override
    public void call(String code, String message) {
        GameServerManager.onGameLockError(manager, code, message);
    }
}
