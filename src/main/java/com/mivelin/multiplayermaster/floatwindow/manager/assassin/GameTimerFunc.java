/*
 * Maps each Long tick to AssassinGameTimer.remainingSeconds for the game id fixed at creation, so
 * one instance serves one game.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class GameTimerFunc implements rx.functions.Func1 {
    private final long gameId;

    private GameTimerFunc(long gameId) {
        this.gameId = gameId;
    }

    public static rx.functions.Func1 create(long gameId) {
        return new GameTimerFunc(gameId);
    }

    @Override
    public Object call(Object input) {
        Long aLong = (Long) input;
        return AssassinGameTimer.remainingSeconds(gameId, aLong);
    }
}
