package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.util.Log;

import com.mivelin.multiplayermaster.core.jni.ChatJni;

/**
 * Sends log lines through ChatJni at verbose or debug level.
 */
public class GameLog {

    public static void logInfo(String msg) {
        ChatJni.log(Log.VERBOSE, msg);
    }

    public static void logDebug(String msg) {
        ChatJni.log(Log.DEBUG, msg);
    }
}
