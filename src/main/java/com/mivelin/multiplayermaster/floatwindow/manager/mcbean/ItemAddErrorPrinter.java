package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Stateless shared instance; call throws ClassCastException unless given a Throwable.
 */
final class ItemAddErrorPrinter implements b_2 {
    private static final ItemAddErrorPrinter INSTANCE = new ItemAddErrorPrinter();

    private ItemAddErrorPrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
