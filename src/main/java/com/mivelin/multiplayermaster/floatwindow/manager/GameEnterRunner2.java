/*
 * Runnable posted when a game is entered; run calls the lifecycle manager's sendPlayerInfo, which
 * starts the data cache and then the endless-mode state machine.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class GameEnterRunner2 implements Runnable {
    private final GameEnterListener2 target;
    private GameEnterRunner2(GameEnterListener2 listener) {
        this.target = listener;
    }

    public static Runnable create(GameEnterListener2 listener) {
        return new GameEnterRunner2(listener);
    }

    @Override
    public void run() {
        target.outer.sendPlayerInfo();
    }
}
