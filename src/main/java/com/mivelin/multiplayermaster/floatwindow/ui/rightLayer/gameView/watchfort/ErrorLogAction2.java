/*
 * Shared stateless error handler for the ready dialog's tick stream. It casts the value to
 * Throwable and logs it with an empty message, leaving the dialog untouched.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class ErrorLogAction2 implements rx.functions.Action1 {
    private static final ErrorLogAction2 instance = new ErrorLogAction2();

    private ErrorLogAction2() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        Throwable e = (Throwable) o;
        com.orhanobut.logger.Logger.e(e, "");
    }
}
