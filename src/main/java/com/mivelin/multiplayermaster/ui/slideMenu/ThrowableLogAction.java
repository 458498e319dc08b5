/*
 * A stateless RxJava action used through one shared instance. Each emitted item is treated as a
 * Throwable and its stack trace is printed to standard error.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
