/*
 * Shared stateless error callback that prints a Throwable's stack trace; FlagList.buildFlagString
 * passes it as its onError handler.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class ThrowablePrinter implements rx.functions.Action1 {
    private static final ThrowablePrinter instance = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
