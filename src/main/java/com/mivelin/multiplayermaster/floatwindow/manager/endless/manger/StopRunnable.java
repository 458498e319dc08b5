/*
 * A Runnable shared as one stateless instance. Each run calls unregisterCallbacks on the
 * EndlessAgent instance, so it can be posted or scheduled wherever the agent's callbacks must be
 * removed.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class StopRunnable implements Runnable {
    private StopRunnable() {
    }

    private static final StopRunnable INSTANCE = new StopRunnable();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        EndlessAgent.getInstance().unregisterCallbacks();
    }
}
