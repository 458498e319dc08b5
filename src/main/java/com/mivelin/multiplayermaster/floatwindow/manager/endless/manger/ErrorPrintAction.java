package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

/**
 * Shared stateless error handler; a non-Throwable argument fails the cast.
 */
final class ErrorPrintAction implements c.c.b_2 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
