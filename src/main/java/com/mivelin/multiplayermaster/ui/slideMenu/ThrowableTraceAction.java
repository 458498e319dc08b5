/*
 * A stateless RxJava action used through one shared instance. Each item is cast to Throwable and
 * its stack trace is printed to standard error.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

final class ThrowableTraceAction implements Action1 {
    private static final ThrowableTraceAction INSTANCE = new ThrowableTraceAction();

    private ThrowableTraceAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
