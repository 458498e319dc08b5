package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import c.c.b_2;

/**
 * Shared stateless callback that prints the stack trace of the Throwable it is given.
 */
final class ThrowableLogger implements b_2 {
    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
