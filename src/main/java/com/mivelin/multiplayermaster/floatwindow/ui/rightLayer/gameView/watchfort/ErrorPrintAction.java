package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

/**
 * Stateless error callback shared as one instance; it prints the stack trace and does nothing
 * else.
 */
final class ErrorPrintAction implements c.c.b_2 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
