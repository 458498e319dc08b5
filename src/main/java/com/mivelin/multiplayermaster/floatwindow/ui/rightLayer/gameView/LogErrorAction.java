/*
 * Error handler that logs the received Throwable through the Logger library with an empty message;
 * a single shared instance is reused.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class LogErrorAction implements rx.functions.Action1 {
    private static final rx.functions.Action1 instance = new LogErrorAction();

    private LogErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        com.orhanobut.logger.Logger.e(((Throwable) o), "");
    }
}
