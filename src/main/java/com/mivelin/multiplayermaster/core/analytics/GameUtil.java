package com.mivelin.multiplayermaster.core.analytics;

/**
 * The game-role check under a second name; hands on to ConnectionUtils.
 */
public class GameUtil {
    public static boolean isClient() {
        return ConnectionUtils.isClient();
    }
}
