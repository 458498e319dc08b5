/*
 * Runnable built through create that holds a FloatWindowManager and calls its refreshViews when
 * run; the caller chooses the thread and the timing.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Refreshes the float views of the manager on entering a game.
 */
final class RefreshViewsTask implements Runnable {
    private final FloatWindowManager manager;

    private RefreshViewsTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static Runnable create(FloatWindowManager manager) {
        return new RefreshViewsTask(manager);
    }

    @Override
    public void run() {
        manager.refreshViews();
    }
}
