/*
 * In-memory count of friend requests for the process. IMMessageReceiver increments it once per
 * request, and setCount can overwrite it. Unlike the friend-request count in preferences, it is
 * not saved.
 */
package com.mivelin.multiplayermaster.utils.im;

public class UnreadCounter {
    private static UnreadCounter instance;
    private int count = 0;

    private UnreadCounter() {
    }

    public static UnreadCounter getInstance() {
        if (instance == null) {
            synchronized (UnreadCounter.class) {
                instance = new UnreadCounter();
            }
        }
        return instance;
    }

    public void setCount(int value) {
        count = value;
    }

    public void increment(FriendRequest request) {
        count++;
    }

    public int getCount() {
        return count;
    }
}
