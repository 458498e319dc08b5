package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

/**
 * Transport error callback. It prints the stack trace; any argument that is not a Throwable throws
 * ClassCastException.
 */
final class TransportErrorPrinter implements c.c.b_2 {
    private static final TransportErrorPrinter instance = new TransportErrorPrinter();

    private TransportErrorPrinter() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
