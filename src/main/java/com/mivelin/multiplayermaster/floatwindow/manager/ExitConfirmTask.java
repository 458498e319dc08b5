/*
 * Runnable built through create that holds a FloatWindowManager and calls showExitConfirmDialog on
 * it; the caller chooses the thread it runs on.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Shows the manager's exit confirmation when the game asks to leave.
 */
final class ExitConfirmTask implements Runnable {
    private final FloatWindowManager manager;

    private ExitConfirmTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static Runnable create(FloatWindowManager manager) {
        return new ExitConfirmTask(manager);
    }

    @Override
    public void run() {
        manager.showExitConfirmDialog();
    }
}
