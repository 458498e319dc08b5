package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

/**
 * Consumer that hands each ItemsRemoveMsgFromHost to ItemManager.handleItemsRemoveMsgFromHost. Any other type
 * throws ClassCastException.
 */
final class ItemsRemoveFromHostHandler implements ValueConsumer {
    private static final ItemsRemoveFromHostHandler INSTANCE = new ItemsRemoveFromHostHandler();

    private ItemsRemoveFromHostHandler() {}

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object p) {
        ItemManager.handleItemsRemoveMsgFromHost((ItemsRemoveMsgFromHost)p);
    }
}
