/*
 * Runnable built through create that holds a FloatWindowManager and calls its refreshGameView when
 * run; the caller chooses the thread and the timing.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Refreshes the manager's game view on entering a game while the main view is shown.
 */
final class RefreshGameViewTask implements Runnable {
    private final FloatWindowManager manager;

    private RefreshGameViewTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static Runnable create(FloatWindowManager manager) {
        return new RefreshGameViewTask(manager);
    }

    @Override
    public void run() {
        manager.refreshGameView();
    }
}
