/*
 * Runnable scheduled by GameEnterListener that calls the window's onGameEntered, which activates
 * its assassin session manager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class GameEnterRunner implements Runnable {
    private final GameEnterListener listener;

    private GameEnterRunner(GameEnterListener listener) {
        this.listener = listener;
    }

    public static Runnable create(GameEnterListener listener) {
        return new GameEnterRunner(listener);
    }

    @Override
    public void run() {
        this.listener.window.onGameEntered();
    }
}
