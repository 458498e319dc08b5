/*
 * RxJava action bound to one PlayerManager; it ignores each value it receives, such as a timer
 * tick from subscribe, and calls saveEntries.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.functions.Action1;

final class RefreshAction implements Action1 {
    private final PlayerManager manager;

    private RefreshAction(PlayerManager playerManager) {
        this.manager = playerManager;
    }

    public static Action1 create(PlayerManager playerManager) {
        return new RefreshAction(playerManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.saveEntries();
    }
}
