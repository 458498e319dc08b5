/*
 * Stateless singleton error callback for an RxJava subscription: it only logs the throwable under
 * a fixed tag and neither retries nor rethrows.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Logs a failure of the timer started on entering a game.
 */
final class TimerErrorHandler implements rx.functions.Action1<Throwable> {
    private static final TimerErrorHandler instance = new TimerErrorHandler();

    private TimerErrorHandler() {
    }

    public static TimerErrorHandler getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        com.orhanobut.logger.Logger.e(throwable, "TimerErrorHandler");
    }
}
