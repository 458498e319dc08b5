/*
 * Shared stateless error callback that prints the stack trace of a reported Throwable and does
 * nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

final class TransportErrorPrinter implements rx.functions.Action1 {
    private static final TransportErrorPrinter instance = new TransportErrorPrinter();

    private TransportErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
