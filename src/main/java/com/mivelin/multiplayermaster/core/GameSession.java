/*
 * A singleton that reports whether a game is running. It asks GameState on every call, so it holds
 * no state of its own.
 */
package com.mivelin.multiplayermaster.core;

/**
 * Tells whether a game is running on this device, hosted or joined.
 */
public class GameSession {
    private static final GameSession INSTANCE = new GameSession();

    public static GameSession getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        GameState state = GameState.getInstance();
        // A game counts as active when this device is either hosting or has joined.
        return state.isHosting() || state.isJoined();
    }
}
