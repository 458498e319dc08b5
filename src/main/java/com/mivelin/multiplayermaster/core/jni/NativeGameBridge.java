package com.mivelin.multiplayermaster.core.jni;

/**
 * Asks the running game to leave the current world; hands on through McGameAgent.
 */
public class NativeGameBridge {
    public static void leaveGame() {
        JniCall.call("leaveGame");
    }
}
