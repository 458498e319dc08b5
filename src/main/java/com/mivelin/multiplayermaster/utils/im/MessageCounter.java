package com.mivelin.multiplayermaster.utils.im;

/**
 * Process-wide count of unread private messages; cleared on logout.
 */
public class MessageCounter {
    private static int count = 0;

    public static synchronized void setCount(int value) {
        count = value;
    }
}
