/*
 * Runnable scheduled by GameLeaveListener that calls the window's onGameLeft, which deactivates
 * its assassin session manager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class GameLeaveRunner implements Runnable {
    private final GameLeaveListener listener;

    private GameLeaveRunner(GameLeaveListener listener) {
        this.listener = listener;
    }

    public static Runnable create(GameLeaveListener listener) {
        return new GameLeaveRunner(listener);
    }

    @Override
    public void run() {
        this.listener.window.onGameLeft();
    }
}
