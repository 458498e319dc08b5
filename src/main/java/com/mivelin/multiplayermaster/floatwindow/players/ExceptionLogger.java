package com.mivelin.multiplayermaster.floatwindow.players;

import com.orhanobut.logger.Logger;

/**
 * Stateless error callback that logs the Throwable through Logger.e; shared singleton.
 */
final class ExceptionLogger implements rx.functions.Action1 {

    private static final ExceptionLogger instance = new ExceptionLogger();

    private ExceptionLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        Logger.e((Throwable) o, "");
    }
}
