/*
 * Async task started by GameEnterHandler. It first shows and resumes the manager's float window
 * through showAndResume, then tells WatchFortGameStateMgr to enter its preparing state.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;

final class GameEnterRunnable implements Runnable {
    private final GameEnterHandler handler;

    private GameEnterRunnable(GameEnterHandler commandHandler) {
        this.handler = commandHandler;
    }

    public static Runnable create(GameEnterHandler commandHandler) {
        return new GameEnterRunnable(commandHandler);
    }

    @Override
    public void run() {
        this.handler.outer.showAndResume();
        WatchFortGameStateMgr.getInstance().enterPreparing();
    }
}
