/*
 * Stateless singleton task whose run calls GameBridge.leaveGame. It holds no fields, so one shared
 * instance serves every confirmed exit.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.GameBridge;

final class ExitRunnable implements Runnable {
    private static final ExitRunnable INSTANCE = new ExitRunnable();

    private ExitRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        GameBridge.leaveGame();
    }
}
