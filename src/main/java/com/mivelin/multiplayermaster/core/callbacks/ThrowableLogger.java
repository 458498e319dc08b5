/*
 * Stateless singleton Action1 that casts each received object to Throwable and hands it to
 * ServerConnector.logThrowable.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {
    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Input that is not a Throwable fails the cast.
        ServerConnector.logThrowable((Throwable) o);
    }
}
