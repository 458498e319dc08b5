/*
 * One shared Runnable instance whose run has no effect.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class StatsResetRunnable implements Runnable {
    private static final StatsResetRunnable instance = new StatsResetRunnable();

    private StatsResetRunnable() {
    }

    public static Runnable get() {
        return instance;
    }

    @Override
    public void run() {
        // Intentionally empty.
    }
}
