package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Stateless shared instance. The argument must be a Throwable, or the cast fails.
 */
final class TickErrorLogger implements c.c.b_2 {
    private static final TickErrorLogger instance = new TickErrorLogger();

    private TickErrorLogger() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        com.b.a.b_2.e((Throwable) obj);
    }
}
