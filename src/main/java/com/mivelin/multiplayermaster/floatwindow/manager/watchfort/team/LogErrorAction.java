/*
 * Shared Rx error callback that logs the received Throwable through Logger with an empty message;
 * updateServerState passes it for timer failures.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class LogErrorAction implements rx.functions.Action1 {

    private static final LogErrorAction INSTANCE = new LogErrorAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    private LogErrorAction() {
    }

    @Override
    public void call(Object obj) {
        com.orhanobut.logger.Logger.e((Throwable) obj, "");
    }
}
