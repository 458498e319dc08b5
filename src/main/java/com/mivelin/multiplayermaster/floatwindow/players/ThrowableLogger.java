package com.mivelin.multiplayermaster.floatwindow.players;

import com.b.a.b_2;

/**
 * Stateless error callback that logs the Throwable through b_2.e; shared singleton.
 */
final class ThrowableLogger implements c.c.b_2 {

    private static final ThrowableLogger instance = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        b_2.e((Throwable) o);
    }
}
