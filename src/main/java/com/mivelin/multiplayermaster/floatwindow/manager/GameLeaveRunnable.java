/*
 * Async task queued by GameLeaveHandler that hides the float window through
 * MainFloatManager.showHostOutlineDialog, which only calls floatWindow.hide.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class GameLeaveRunnable implements Runnable {
    private final GameLeaveHandler handler;

    private GameLeaveRunnable(GameLeaveHandler commandHandler) {
        this.handler = commandHandler;
    }

    public static Runnable create(GameLeaveHandler commandHandler) {
        return new GameLeaveRunnable(commandHandler);
    }

    @Override
    public void run() {
        this.handler.outer.showHostOutlineDialog();
    }
}
