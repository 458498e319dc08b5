package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Stateless, so a single instance is shared; call throws ClassCastException for non-Throwable
 * arguments.
 */
final class BuffAddErrorPrinter implements b_2 {
    private static final BuffAddErrorPrinter INSTANCE = new BuffAddErrorPrinter();

    private BuffAddErrorPrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
