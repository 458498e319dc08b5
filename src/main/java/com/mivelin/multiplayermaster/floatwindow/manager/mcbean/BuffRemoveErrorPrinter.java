/*
 * Shared Action1 that BuffManager.handleBuffsRemoveMsg passes as its error callback; it casts the
 * value to Throwable and prints the stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class BuffRemoveErrorPrinter implements Action1 {
    private static final BuffRemoveErrorPrinter INSTANCE = new BuffRemoveErrorPrinter();

    private BuffRemoveErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
