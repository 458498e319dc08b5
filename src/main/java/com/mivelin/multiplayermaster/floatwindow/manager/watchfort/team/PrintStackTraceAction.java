package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Error handler for the idle-team walk done in onStop.
 */
final class PrintStackTraceAction implements c.c.b_2 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    private PrintStackTraceAction() {
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
