/*
 * The prepare command is sent before capture runs, and both happen on the caller's thread, so the
 * game has the request before the shot is taken.
 */
package com.mivelin.multiplayermaster.core.jni;

/**
 * Takes a screenshot of the game: asks the game core to hide (or keep) its own interface for the
 * shot, then runs the capture.
 */
public class ScreenShotJni {
    public static void capture(boolean hideGameUi, Runnable capture) {
        JniCall.call("prepareScreenShot", hideGameUi);
        capture.run();
    }
}
