package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import c.c.b_2;

/**
 * Shared callback that prints the stack trace of the Throwable it receives.
 */
final class StackTracePrinter implements b_2 {
    private static final StackTracePrinter instance = new StackTracePrinter();

    private StackTracePrinter() {}

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        ((Throwable) param).printStackTrace();
    }
}
