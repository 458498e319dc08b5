/*
 * Holds one static helper, a null-safe string comparison.
 */
package com.mivelin.multiplayermaster.floatwindow.common;

/**
 * String checks for the float window's message handlers.
 */
public class StringUtil {

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    public static boolean isEqual(String first, String second) {
        // For example, (null, null) gives true, (null, "a") gives false, and ("a", null) gives
        // false through equals.
        return first == null ? second == null : first.equals(second);
    }
}
