/*
 * An error action shared as one stateless instance. It prints each received Throwable's stack
 * trace to standard error and does nothing else, so a stream subscribed with it ends on error
 * without rethrowing.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1<Throwable>{
    private PrintStackTraceAction() {}

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
