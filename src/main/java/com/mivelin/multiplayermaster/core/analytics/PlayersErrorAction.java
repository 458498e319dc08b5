/*
 * Adapts a raw RxJava two-argument callback into a typed call on GameServerManager's static
 * players-error handler, for the callback bound at creation.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action2;

/**
 * Holds one PlayersCallback and hands it, with two String values, to
 * GameServerManager.onPlayersError.
 */
final class PlayersErrorAction implements Action2 {
    private final GameServerManager.PlayersCallback owner;

    private PlayersErrorAction(GameServerManager.PlayersCallback callback)
    {
        this.owner = callback;
    }

    public static Action2 create(GameServerManager.PlayersCallback callback)
    {
        return new PlayersErrorAction(callback);
    }

    @Override
    public void call(Object first, Object second)
    {
        // The casts need String or null arguments; anything else throws ClassCastException.
        GameServerManager.onPlayersError(this.owner, (String)first, (String)second);
    }
}
