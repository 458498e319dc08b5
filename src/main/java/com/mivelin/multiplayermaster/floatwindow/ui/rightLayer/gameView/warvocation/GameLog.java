package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.util.Log;

import com.mivelin.multiplayermaster.core.jni.ChatJni;

/**
 * Sends the game state (Log.VERBOSE: channel and native event 2) and a role choice (Log.DEBUG: 3)
 * into the game through ChatJni.
 */
public class GameLog {

    public static void logInfo(String msg) {
        ChatJni.log(Log.VERBOSE, msg);
    }

    public static void logDebug(String msg) {
        ChatJni.log(Log.DEBUG, msg);
    }
}
