/*
 * Shared ValueConsumer that ItemManager.onStart registers for ItemsMsg while idle; accept casts
 * the value and calls ItemManager.handleItemsMsg.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ItemsMsgHandler implements ValueConsumer {
    private static final ItemsMsgHandler INSTANCE = new ItemsMsgHandler();

    private ItemsMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        ItemManager.handleItemsMsg((ItemsMsg) obj);
    }
}
