/*
 * Runnable posted when a game is left; run calls the lifecycle manager's showKickedDialog, which
 * stops the endless-mode state machine and then the data cache.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class GameLeaveRunner2 implements Runnable {
    private final GameLeaveListener2 target;
    private GameLeaveRunner2(GameLeaveListener2 listener) {
        this.target = listener;
    }

    public static Runnable create(GameLeaveListener2 listener) {
        return new GameLeaveRunner2(listener);
    }

    @Override
    public void run() {
        target.outer.showKickedDialog();
    }
}
