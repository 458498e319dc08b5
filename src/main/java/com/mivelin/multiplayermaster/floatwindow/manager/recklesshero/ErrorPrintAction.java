package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

/**
 * Error sink for the skill fetch; prints the stack trace only.
 */
final class ErrorPrintAction implements c.c.b_2 {

    private static final ErrorPrintAction instance = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
