package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;

/**
 * Stateless shared instance that passes each delivered Throwable to ServerConnector for logging.
 */
final class ThrowableLogger implements b_2 {
    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ServerConnector.logThrowable((Throwable) o);
    }
}
