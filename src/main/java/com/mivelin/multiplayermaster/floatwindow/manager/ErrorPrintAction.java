package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Error callback that prints the stack trace of the Throwable it receives. An argument that is not
 * a Throwable fails the cast.
 */
final class ErrorPrintAction implements rx.functions.Action1 {
    private static final ErrorPrintAction instance = new ErrorPrintAction();

    private ErrorPrintAction() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        ((Throwable)param).printStackTrace();
    }
}
