/*
 * Shared, stateless error handler that prints the stack trace of each Throwable it receives; any
 * other argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class PrintErrorAction implements rx.functions.Action1 {

    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
