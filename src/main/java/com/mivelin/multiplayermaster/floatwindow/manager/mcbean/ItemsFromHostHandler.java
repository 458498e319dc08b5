package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

/**
 * Consumer that hands each ItemsMsgFromHost to ItemManager.handleItemsMsgFromHost. Any other type throws
 * ClassCastException.
 */
final class ItemsFromHostHandler implements ValueConsumer {
    private static final ItemsFromHostHandler INSTANCE = new ItemsFromHostHandler();

    private ItemsFromHostHandler() {}

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object p) {
        ItemManager.handleItemsMsgFromHost((ItemsMsgFromHost)p);
    }
}
