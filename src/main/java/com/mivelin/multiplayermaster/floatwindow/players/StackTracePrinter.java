/*
 * Shared stateless error callback that prints the received Throwable's stack trace; input that is
 * not a Throwable throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class StackTracePrinter implements rx.functions.Action1 {

    private static final StackTracePrinter instance = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
