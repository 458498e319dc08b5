/*
 * One JniCall that passes the library path, the user name and the room type to startMasterGame.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Starts the game for a master (private server) room; hands on through McGameAgent.
 */
public class DeviceInfo {
    public static void startGame(String soPath, String userName, int type) {
        JniCall.call("startMasterGame", soPath, userName, type);
    }
}
