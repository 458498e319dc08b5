/*
 * Adapts PlayerManager to an RxJava callback: each value passed to call is cast to String and
 * handed to loadEntries, which replaces the stored marker entries.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.functions.Action1;

final class EntriesUpdateAction implements Action1 {
    private final PlayerManager manager;

    private EntriesUpdateAction(PlayerManager playerManager) {
        this.manager = playerManager;
    }

    public static Action1 create(PlayerManager playerManager) {
        return new EntriesUpdateAction(playerManager);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a String fails here with ClassCastException before loadEntries runs.
        this.manager.loadEntries((String) obj);
    }
}
