package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Shared stateless instance; a non-Throwable argument makes call throw ClassCastException.
 */
final class BuffResetErrorPrinter implements b_2 {
    private static final BuffResetErrorPrinter INSTANCE = new BuffResetErrorPrinter();

    private BuffResetErrorPrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
