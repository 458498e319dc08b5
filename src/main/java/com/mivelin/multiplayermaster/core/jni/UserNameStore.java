/*
 * One command through JniCall carries the new name to the game; its answer is ignored.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Gives the game core a new player name (after the game refused the old one).
 */
public class UserNameStore {
    public static void saveName(String name) {
        JniCall.call("setUserName", name);
    }
}
