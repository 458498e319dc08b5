/*
 * Shared Action1 that BuffManager.handleBuffsMsg uses as its error callback; it casts the value to
 * Throwable and prints the stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class BuffAddErrorPrinter implements Action1 {
    private static final BuffAddErrorPrinter INSTANCE = new BuffAddErrorPrinter();

    private BuffAddErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
