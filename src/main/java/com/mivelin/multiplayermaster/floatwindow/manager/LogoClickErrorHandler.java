/*
 * Stateless rx error callback, shared through one eagerly created instance. It only logs the
 * throwable under a fixed tag, so the failure goes no further.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Logs a failure of a visibility listener after the logo was clicked.
 */
final class LogoClickErrorHandler implements rx.functions.Action1<Throwable> {
    private static final LogoClickErrorHandler instance = new LogoClickErrorHandler();

    private LogoClickErrorHandler() {
    }

    public static LogoClickErrorHandler getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        com.orhanobut.logger.Logger.e(throwable, "LogoClickErrorHandler");
    }
}
