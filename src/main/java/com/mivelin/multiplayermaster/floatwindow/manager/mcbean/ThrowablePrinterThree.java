package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Holds no state, so one instance is reused; non-Throwable arguments throw ClassCastException.
 */
final class ThrowablePrinterThree implements b_2 {
    private static final ThrowablePrinterThree INSTANCE = new ThrowablePrinterThree();

    private ThrowablePrinterThree() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
