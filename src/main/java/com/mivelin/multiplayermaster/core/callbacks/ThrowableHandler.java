package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Turns a Action1 error signal into a report to the given Action2 through ServerConnector.
 */
final class ThrowableHandler implements Action1 {
    private final Action2 owner;

    private ThrowableHandler(Action2 owner) {
        this.owner = owner;
    }

    public static Action1 create(Action2 owner) {
        return new ThrowableHandler(owner);
    }

    @Override
    public void call(Object o) {
        // Anything that is not a Throwable fails the cast.
        ServerConnector.reportThrowable(owner, (Throwable) o);
    }
}
