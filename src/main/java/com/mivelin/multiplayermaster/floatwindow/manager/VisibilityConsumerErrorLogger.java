/*
 * Shared Action1 with no state that logs the received Throwable through Logger.e with an empty
 * message. An item that is not a Throwable throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class VisibilityConsumerErrorLogger implements rx.functions.Action1 {
    private static final VisibilityConsumerErrorLogger instance = new VisibilityConsumerErrorLogger();

    private VisibilityConsumerErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        com.orhanobut.logger.Logger.e((Throwable) obj, "");
    }
}
