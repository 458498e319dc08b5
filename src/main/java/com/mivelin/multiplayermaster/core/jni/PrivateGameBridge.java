/*
 * Passes the library path and then the user name as the startPrivateGame command, and ignores the
 * game's answer.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Starts the game for a private game; hands on through McGameAgent.
 */
public class PrivateGameBridge {
    public static void startGame(String soPath, String userName) {
        JniCall.call("startPrivateGame", soPath, userName);
    }
}
