/*
 * Async task started by ReportLeaveHandler. It calls MainFloatManager.sendPlayerInfo, which shows
 * the exit confirmation dialog when an activity is bound, and confirming that dialog leaves the
 * game.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class ReportLeaveRunnable implements Runnable {
    private final ReportLeaveHandler handler;

    private ReportLeaveRunnable(ReportLeaveHandler commandHandler) {
        this.handler = commandHandler;
    }

    public static Runnable create(ReportLeaveHandler commandHandler) {
        return new ReportLeaveRunnable(commandHandler);
    }

    @Override
    public void run() {
        this.handler.outer.sendPlayerInfo();
    }
}
