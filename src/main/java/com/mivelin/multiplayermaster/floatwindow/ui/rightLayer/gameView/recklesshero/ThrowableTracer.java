/*
 * Singleton Rx Action1 for errors that casts its argument to Throwable and prints the stack trace;
 * a non-Throwable argument fails the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

final class ThrowableTracer implements Action1 {
    private static final ThrowableTracer INSTANCE = new ThrowableTracer();

    private ThrowableTracer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
