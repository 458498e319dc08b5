/*
 * A static logging helper in which every method writes one line under the same tag. The methods
 * differ only in log level and in whether the message is a format pattern.
 */
package com.debug.log;

import android.util.Log;

/**
 * The app's debug logging helper: every call writes one line to android.util.Log under one tag.
 * A message given with arguments is a String.format pattern; one given alone is logged as it is.
 */
public final class Logger2 {

    private static final String TAG = "Logger2";

    /**
     * Private so that the class is used only through its static methods.
     */
    private Logger2() {
    }

    public static void debug(Object message) {
        // String.valueOf turns a null message into the text "null" rather than throwing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void verbose(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logFormat(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void logFormatted(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void logFormatWarn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    /**
     * When there are no arguments, the pattern is logged as it stands and never goes through
     * String.format, so debug("100%") prints "100%". With arguments, a pattern that does not match
     * them throws IllegalFormatException back to the caller.
     */
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        return String.format(format, args);
    }
}
