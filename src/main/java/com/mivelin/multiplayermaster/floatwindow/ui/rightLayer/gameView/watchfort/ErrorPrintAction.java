/*
 * Holds one shared, stateless RxJava error callback, handed out by getInstance, that casts the
 * delivered value to Throwable and prints its stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class ErrorPrintAction implements rx.functions.Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
