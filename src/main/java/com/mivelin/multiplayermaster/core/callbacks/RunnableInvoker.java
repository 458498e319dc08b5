package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;

/**
 * Stateless, so one shared instance serves every caller; it runs whatever Runnable it receives.
 */
final class RunnableInvoker implements b_2 {
    private static final RunnableInvoker INSTANCE = new RunnableInvoker();

    private RunnableInvoker() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Runnable) o).run();
    }
}
