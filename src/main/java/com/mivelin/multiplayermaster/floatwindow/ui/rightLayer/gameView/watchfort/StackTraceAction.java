/*
 * Shared stateless error handler for loading the killer's icon. It casts the value to Throwable
 * and prints its stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class StackTraceAction implements rx.functions.Action1 {
    private static final StackTraceAction instance = new StackTraceAction();

    private StackTraceAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
    }
}
