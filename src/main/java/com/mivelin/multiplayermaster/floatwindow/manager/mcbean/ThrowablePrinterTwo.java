package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Shared stateless instance; call throws ClassCastException when the argument is not a Throwable.
 */
final class ThrowablePrinterTwo implements b_2 {
    private static final ThrowablePrinterTwo INSTANCE = new ThrowablePrinterTwo();

    private ThrowablePrinterTwo() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
