/*
 * Singleton handler for ElItemMsg: while the game state is idle, it hands the old item, the new
 * item and the client id to SlotLinker.linkSlot, holding the class lock that all the message
 * handlers share.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElItemMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class ItemMsgHandler implements ValueConsumer {
    private static final ItemMsgHandler INSTANCE = new ItemMsgHandler();

    private ItemMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object param) {
        ElItemMsg itemMsg = (ElItemMsg) param;
        synchronized (GameLifecycleManager.class) {
            if (GameState.isIdle()) {
                SlotLinker.linkSlot(itemMsg.item,itemMsg.newItem,itemMsg.clientId);
            }
        }
    }
}
