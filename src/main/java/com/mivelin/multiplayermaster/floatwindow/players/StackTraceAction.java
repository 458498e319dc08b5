/*
 * Shared RxJava error handler that casts each value to Throwable and prints its stack trace; a
 * value that is not a Throwable throws ClassCastException instead.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {
    private static final StackTraceAction instance;

    static {
        instance = new StackTraceAction();
    }

    private StackTraceAction() {
    }

    public static Action1 get() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
