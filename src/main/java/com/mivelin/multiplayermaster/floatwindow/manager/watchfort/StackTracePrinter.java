/*
 * A shared, stateless Action1 used as an RxJava error callback that prints the stack trace of each
 * Throwable it receives.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {
    private static final StackTracePrinter instance = new StackTracePrinter();

    private StackTracePrinter() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        ((Throwable) param).printStackTrace();
    }
}
