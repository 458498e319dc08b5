// Stand-in for Fyber's logger (com.fyber.utils.Logger): writes to the Android log while Fyber logging is on.
package com.fyber.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        if (FyberLogger.isEnabled()) {
            Log.i("[FYB] " + tag, message);
        }
    }
}
