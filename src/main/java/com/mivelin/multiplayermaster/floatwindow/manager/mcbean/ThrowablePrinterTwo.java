/*
 * Shared stateless Action1 error callback: casts the value to Throwable and prints its stack
 * trace; non-Throwable values throw ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ThrowablePrinterTwo implements Action1 {
    private static final ThrowablePrinterTwo INSTANCE = new ThrowablePrinterTwo();

    private ThrowablePrinterTwo() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
