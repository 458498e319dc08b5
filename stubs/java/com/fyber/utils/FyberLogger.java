// Stand-in for Fyber's logger switch (com.fyber.utils.FyberLogger).
package com.fyber.utils;

public class FyberLogger {
    private static boolean enabled;

    public static void enableLogging(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
