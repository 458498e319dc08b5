/*
 * Shared stateless RxJava callback that prints a received Throwable's stack trace. It casts its
 * argument, so a non-Throwable input throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class ErrorPrintAction implements rx.functions.Action1 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
