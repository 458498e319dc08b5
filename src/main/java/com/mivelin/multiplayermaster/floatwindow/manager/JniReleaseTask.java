/*
 * Runnable that leaves the current game through GameBridge.leaveGame; one stateless shared
 * instance serves every caller.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.GameBridge;

final class JniReleaseTask implements Runnable {

    private static final JniReleaseTask INSTANCE = new JniReleaseTask();

    private JniReleaseTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        GameBridge.leaveGame();
    }
}
