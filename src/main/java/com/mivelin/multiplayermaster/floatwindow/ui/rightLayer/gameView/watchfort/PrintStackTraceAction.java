/*
 * Shared, stateless rx callback that prints the stack trace of the Throwable it receives; one
 * instance serves all callers.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The cast assumes an error-slot argument.
        Throwable throwable = (Throwable) o;

        throwable.printStackTrace();
    }
}
