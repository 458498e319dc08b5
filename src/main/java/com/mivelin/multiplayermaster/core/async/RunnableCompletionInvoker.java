/*
 * Shared Action1 that casts each received value to Runnable and runs it; SubscriptionUtils passes
 * it as the onNext handler beside an error handler.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.functions.Action1;

final class RunnableCompletionInvoker implements Action1 {
    @Override
    public void call(Object o) {
        ((Runnable)o).run();
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    private static final RunnableCompletionInvoker INSTANCE = new RunnableCompletionInvoker();
    private RunnableCompletionInvoker() { }
}
