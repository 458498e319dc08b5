/*
 * Stateless singleton tick callback that ignores the tick value and calls
 * PlayerListManager.getPlayers, discarding the returned list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;

/**
 * Runs once, 500 ms after entering a game: asks again for the player list, so that players who
 * joined while the views were being built are shown.
 */
final class TimerTickAction implements rx.functions.Action1<Long> {
    private static final TimerTickAction instance = new TimerTickAction();

    private TimerTickAction() {
    }

    public static TimerTickAction getInstance() {
        return instance;
    }

    @Override
    public void call(Long tick) {
        // The returned list is dropped, so only what getPlayers does inside matters here.
        PlayerListManager.getInstance().getPlayers();
    }
}
