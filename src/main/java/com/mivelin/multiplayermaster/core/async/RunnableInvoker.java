package com.mivelin.multiplayermaster.core.async;

import c.c.b_2;

/**
 * This is a stateless singleton, and the payload must be a Runnable or the cast throws
 * ClassCastException.
 */
final class RunnableInvoker implements b_2 {
    @Override
    public void call(Object o) {
        ((Runnable)o).run();
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    private static final RunnableInvoker INSTANCE = new RunnableInvoker();
    private RunnableInvoker() { }
}
