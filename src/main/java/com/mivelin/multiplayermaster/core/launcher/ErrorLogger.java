/*
 * Shared Rx error action that casts the value to Throwable and prints its stack trace;
 * ProcessMonitor uses it for polling errors.
 */
package com.mivelin.multiplayermaster.core.launcher;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {
    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object t) {
        Throwable throwable = (Throwable) t;
        throwable.printStackTrace();
    }
}
