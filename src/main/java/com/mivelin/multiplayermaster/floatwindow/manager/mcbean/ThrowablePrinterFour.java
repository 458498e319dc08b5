/*
 * Shared stateless Action1 error callback that casts the value to Throwable and prints its stack
 * trace; a non-Throwable value throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ThrowablePrinterFour implements Action1 {
    private static final ThrowablePrinterFour INSTANCE = new ThrowablePrinterFour();

    private ThrowablePrinterFour() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
