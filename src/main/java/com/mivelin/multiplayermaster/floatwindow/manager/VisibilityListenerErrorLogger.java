package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Stateless shared instance. The argument must be a Throwable, or the cast throws.
 */
final class VisibilityListenerErrorLogger implements c.c.b_2 {
    private static final VisibilityListenerErrorLogger instance = new VisibilityListenerErrorLogger();

    private VisibilityListenerErrorLogger() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        com.b.a.b_2.e((Throwable) obj);
    }
}
