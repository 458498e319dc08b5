/*
 * Reports whether this device is a client of the game: it is whenever GameState is not idle.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * Tells the role of this device in the running game: the host runs the world (state 0), every
 * other device is a client of it.
 */
public class ConnectionUtils {
    public static boolean isClient() {
        return !GameState.isIdle();
    }
}
