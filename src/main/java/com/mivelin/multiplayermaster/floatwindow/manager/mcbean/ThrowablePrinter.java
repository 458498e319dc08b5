/*
 * Shared stateless Action1 error callback: casts the value to Throwable and prints its stack
 * trace; a non-Throwable value throws ClassCastException instead.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {
    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
