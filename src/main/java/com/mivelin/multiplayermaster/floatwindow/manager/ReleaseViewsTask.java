/*
 * Runnable built through create that holds a FloatWindowManager and calls its releaseViews when
 * run; the caller chooses the thread.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Hides the manager's views on leaving a game.
 */
final class ReleaseViewsTask implements Runnable {
    private final FloatWindowManager manager;

    private ReleaseViewsTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static Runnable create(FloatWindowManager manager) {
        return new ReleaseViewsTask(manager);
    }

    @Override
    public void run() {
        manager.releaseViews();
    }
}
