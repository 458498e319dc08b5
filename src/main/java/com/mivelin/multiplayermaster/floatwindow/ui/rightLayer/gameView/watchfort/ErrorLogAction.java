/*
 * Logs whatever it receives through Logger.e with an empty message, after casting it to Throwable;
 * one shared instance serves every caller.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import com.orhanobut.logger.Logger;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Logger.e((Throwable) o, "");
    }
}
