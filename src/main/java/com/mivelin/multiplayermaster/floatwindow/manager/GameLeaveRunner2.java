package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Leave runner that calls showKickedDialog on the listener's manager.
 */
final class GameLeaveRunner2 implements Runnable {
    private final GameLeaveListener2 target;
    private GameLeaveRunner2(GameLeaveListener2 eventName) {
        this.target = eventName;
    }

    public static Runnable create(GameLeaveListener2 eventName) {
        return new GameLeaveRunner2(eventName);
    }

    @Override
    public void run() {
        target.outer.showKickedDialog();
    }
}
