/*
 * A shared, stateless error handler that logs a throwable from an Rx stream and does nothing else.
 * The ready dialog's tick stream uses it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
        com.orhanobut.logger.Logger.e((Throwable) value, "");
    }
}
