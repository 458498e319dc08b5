/*
 * Compares two strings treating two nulls as equal and exactly one null as unequal; otherwise
 * String.equals decides.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

public class StringUtils {

    /**
     * 用于比较两个字符串是否相等，允许为null
     */
    public static boolean equalsNullSafe(String x, String y) {
        if(x == null && y == null) {
            return true;
        } else if(x == null && y != null) {
            return false;
        } else {
            return x.equals(y);
        }
    }
}
