/*
 * Adapts an RxJava two-argument callback to GameServerManager.onGameRankError, binding a manager
 * and a fixed string at creation and passing them ahead of the two call-time values.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action2;

final class CountdownErrorAction implements Action2 {
    private final GameServerManager manager;
    private final String argument;

    private CountdownErrorAction(GameServerManager gameServerManager, String str) {
        this.manager = gameServerManager;
        this.argument = str;
    }

    public static Action2 create(GameServerManager gameServerManager, String str) {
        return new CountdownErrorAction(gameServerManager, str);
    }

    @Override
    public void call(Object obj, Object obj2) {
        // Both call-time values are cast to String, so any other type throws ClassCastException
        // here.
        GameServerManager.onGameRankError(this.manager, this.argument, (String) obj, (String) obj2);
    }
}
