/*
 * Stateless RxJava error callback that prints each received Throwable's stack trace; get returns
 * the one shared instance.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
