package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Shared error callback that prints the stack trace of the Throwable it receives. Any other
 * argument type fails the cast.
 */
final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        ((Throwable)param).printStackTrace();
    }
}
