package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import com.orhanobut.logger.Logger;

/**
 * Logs the received throwable.
 */
final class ThrowableLogAction implements rx.functions.Action1 {

    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // Anything other than a Throwable throws ClassCastException here.
        Logger.e((Throwable) throwable, "");
    }
}
