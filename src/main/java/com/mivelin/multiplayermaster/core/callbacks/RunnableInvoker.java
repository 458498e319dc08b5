/*
 * Stateless singleton Action1 that treats each received object as a Runnable and runs it on the
 * calling thread.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;

final class RunnableInvoker implements Action1 {
    private static final RunnableInvoker INSTANCE = new RunnableInvoker();

    private RunnableInvoker() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Runnable) o).run();
    }
}
