package com.mivelin.multiplayermaster.core.async;

import c.c.b_2;

/**
 * This has the same body as RunnableInvoker but is a separate singleton, used as the success
 * callback when an error handler is also given.
 */
final class RunnableCompletionInvoker implements b_2 {
    @Override
    public void call(Object o) {
        ((Runnable)o).run();
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    private static final RunnableCompletionInvoker INSTANCE = new RunnableCompletionInvoker();
    private RunnableCompletionInvoker() { }
}
