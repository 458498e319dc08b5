package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import c.c.c_2;

/**
 * Turns a b_2 error signal into a report to the given c_2 through ServerConnector.
 */
final class ThrowableHandler implements b_2 {
    private final c_2 owner;

    private ThrowableHandler(c_2 owner) {
        this.owner = owner;
    }

    public static b_2 create(c_2 owner) {
        return new ThrowableHandler(owner);
    }

    @Override
    public void call(Object o) {
        // Anything that is not a Throwable fails the cast.
        ServerConnector.reportThrowable(owner, (Throwable) o);
    }
}
