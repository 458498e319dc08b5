package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Error handler for the delayed online-flag timer.
 */
final class LogErrorAction implements c.c.b_2 {

    private static final LogErrorAction INSTANCE = new LogErrorAction();

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    private LogErrorAction() {
    }

    @Override
    public void call(Object obj) {
        com.b.a.b_2.e((Throwable) obj);
    }
}
