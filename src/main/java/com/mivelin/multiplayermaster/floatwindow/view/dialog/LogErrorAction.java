/*
 * Shared error callback for Rx subscriptions: it casts its argument to Throwable and logs it with
 * an empty message.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

final class LogErrorAction implements rx.functions.Action1 {
    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private LogErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        com.orhanobut.logger.Logger.e((Throwable) arg, "");
    }
}
