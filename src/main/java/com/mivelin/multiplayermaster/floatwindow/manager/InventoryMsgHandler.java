/*
 * Singleton handler that FloatWatchManager calls for ElInventoryMsg messages; it adds the
 * message's items through ItemManager only while the game state is idle.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElInventoryMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class InventoryMsgHandler implements ValueConsumer {
    private static final InventoryMsgHandler INSTANCE = new InventoryMsgHandler();

    private InventoryMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object param) {
        // The cast relies on this handler being registered for ElInventoryMsg.class; any other
        // type throws ClassCastException.
        ElInventoryMsg itemMsg = (ElInventoryMsg) param;
        // Every message handler here locks on GameLifecycleManager.class, so the idle check and
        // the update happen together and no two of these handlers run their updates at once.
        synchronized (GameLifecycleManager.class) {
            if (GameState.isIdle()) {
                ItemManager.addItems(itemMsg.itemMsgs);
            }
        }
    }


}
