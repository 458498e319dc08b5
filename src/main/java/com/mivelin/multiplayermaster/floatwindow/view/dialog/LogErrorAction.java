package com.mivelin.multiplayermaster.floatwindow.view.dialog;

/**
 * Stateless error logger shared as a single instance. It expects a Throwable argument.
 */
final class LogErrorAction implements c.c.b_2 {
    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private LogErrorAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        com.b.a.b_2.e((Throwable) arg);
    }
}
