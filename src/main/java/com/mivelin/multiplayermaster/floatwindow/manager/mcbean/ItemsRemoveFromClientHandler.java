package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

/**
 * Consumer for ItemsRemoveMsg. It hands each message to ItemManager.handleItemsRemoveMsg.
 */
final class ItemsRemoveFromClientHandler implements ValueConsumer {
    private static final ItemsRemoveFromClientHandler INSTANCE = new ItemsRemoveFromClientHandler();

    private ItemsRemoveFromClientHandler() {}

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object p) {
        // Throws ClassCastException if given anything other than an ItemsRemoveMsg.
        ItemManager.handleItemsRemoveMsg((ItemsRemoveMsg)p);
    }
}
