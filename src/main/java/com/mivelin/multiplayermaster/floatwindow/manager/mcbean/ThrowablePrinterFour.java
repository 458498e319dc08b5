package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * One shared instance suffices since nothing is stored; call requires a Throwable argument.
 */
final class ThrowablePrinterFour implements b_2 {
    private static final ThrowablePrinterFour INSTANCE = new ThrowablePrinterFour();

    private ThrowablePrinterFour() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
