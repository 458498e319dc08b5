/*
 * Error callback for the item-giving subscription in onBlockStateChanged; it prints the reported
 * Throwable's stack trace and does nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

final class ItemGiveErrorPrinter implements rx.functions.Action1 {
    private static final ItemGiveErrorPrinter instance = new ItemGiveErrorPrinter();

    private ItemGiveErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
