// Stand-in for Fyber's string checks (com.fyber.utils.StringChecks).
package com.fyber.utils;

public class StringChecks {
    public static boolean isNotEmpty(String value) {
        return value != null && value.trim().length() > 0;
    }
}
