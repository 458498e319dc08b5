package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Adds each ItemMsg under the clientId the item itself carries.
 */
final class ItemAdder implements b_2 {
    private static final ItemAdder INSTANCE = new ItemAdder();

    private ItemAdder() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ItemManager.addItem((ItemMsg) obj);
    }
}
