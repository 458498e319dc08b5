/*
 * Lets an RxJava error callback be built without a lambda. create() binds a PayCallback, and
 * call() casts each emission to Throwable before passing both on.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.floatwindow.players.PayConsumer.PayCallback;

/**
 * Forwards an error emission to PayConsumer.onConsumeError for its callback.
 */
final class ErrorAction implements Action1 {
    private final PayCallback target;

    private ErrorAction(PayCallback target) {
        this.target = target;
    }

    public static Action1 create(PayCallback target) {
        return new ErrorAction(target);
    }

    @Override
    public void call(Object throwable) {
        PayConsumer.onConsumeError(target, (Throwable) throwable);
    }
}
