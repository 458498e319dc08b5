package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Binds the game id to each Long tick and passes both to AssassinGameTimer.
 */
final class GameTimerFunc implements c.c.f {
    private final long gameId;

    private GameTimerFunc(long gameId) {
        this.gameId = gameId;
    }

    public static c.c.f create(long gameId) {
        return new GameTimerFunc(gameId);
    }

    @Override
    public Object call(Object input) {
        Long aLong = (Long) input;
        return AssassinGameTimer.access$4400(gameId, aLong);
    }
}
