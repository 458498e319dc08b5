package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import c.c.b_2;

/**
 * Logs errors from the countdown stream so they are not lost.
 */
final class ErrorLogAction implements b_2 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
        com.b.a.b_2.e((Throwable) value);
    }
}
