package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Stateless, so one shared instance serves everyone; call throws ClassCastException for
 * non-Throwable arguments.
 */
final class ThrowablePrinter implements b_2 {
    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
