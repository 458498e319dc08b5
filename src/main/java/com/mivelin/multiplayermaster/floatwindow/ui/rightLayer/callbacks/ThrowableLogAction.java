package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import com.b.a.b_2;

/**
 * Logs the received throwable.
 */
final class ThrowableLogAction implements c.c.b_2 {

    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // Anything other than a Throwable throws ClassCastException here.
        b_2.e((Throwable) throwable);
    }
}
