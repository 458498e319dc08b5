package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

/**
 * Consumer that hands each ItemsMsgFromHost to ItemManager.access$5200. Any other type throws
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
        ItemManager.access$5200((ItemsMsgFromHost)p);
    }
}
