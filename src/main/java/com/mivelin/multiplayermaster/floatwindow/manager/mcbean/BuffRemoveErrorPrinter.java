package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * One instance is reused because nothing is stored; call needs a Throwable argument.
 */
final class BuffRemoveErrorPrinter implements b_2 {
    private static final BuffRemoveErrorPrinter INSTANCE = new BuffRemoveErrorPrinter();

    private BuffRemoveErrorPrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
