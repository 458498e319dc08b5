package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared error handler that only prints the stack trace.
 */
final class StackTracePrinter implements c.c.b_2 {
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
