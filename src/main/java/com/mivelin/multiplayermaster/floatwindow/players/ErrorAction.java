package com.mivelin.multiplayermaster.floatwindow.players;

import c.c.b_2;

/**
 * Forwards an error emission to PayCallback.onError.
 */
final class ErrorAction implements b_2 {
    private final PayCallback target;

    private ErrorAction(PayCallback target) {
        this.target = target;
    }

    public static b_2 create(PayCallback target) {
        return new ErrorAction(target);
    }

    @Override
    public void call(Object throwable) {
        // The emitted value must be a Throwable, or the cast throws.
        target.onError((Throwable) throwable);
    }
}
