// Stand-in for Fyber's logger switch (com.fyber.utils.FyberLogger, named a_2 where the code calls it).
package com.fyber.utils;

public class a_2 {
    private static boolean enabled;

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
