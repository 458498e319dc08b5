/*
 * Sends a single command through JniCall; the game's answer is not read.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Kills the local player in the game (a respawn); hands on through McGameAgent.
 */
public class PlayerJni {
    public static void killSelf() {
        JniCall.call("killSelf");
    }
}
