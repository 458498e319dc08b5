/*
 * Shared stateless Rx error handler: call casts the value to Throwable and prints its stack trace,
 * so any other value type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {
    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
