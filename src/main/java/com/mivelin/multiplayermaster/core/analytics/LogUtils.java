/*
 * Forwards to android.util.Log.d, which writes the message to logcat at debug level.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
