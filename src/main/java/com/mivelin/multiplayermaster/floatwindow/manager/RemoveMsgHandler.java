/*
 * Singleton handler for RemoveMsg: while the game state is idle, and holding the lock shared by
 * the message handlers, it either clears a client's whole inventory or removes all of that
 * client's armor, depending on removeFlag.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.RemoveMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class RemoveMsgHandler implements ValueConsumer {
    private static final RemoveMsgHandler INSTANCE = new RemoveMsgHandler();

    private RemoveMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object param) {
        RemoveMsg itemMsg = (RemoveMsg) param;
        synchronized (GameLifecycleManager.class) {
            if (GameState.isIdle()) {
                // Matching is exact and case-sensitive: only "Inventory" and "Armor" act, other
                // flags such as "armor" are ignored, and a null flag throws NullPointerException
                // from the string switch.
                switch (itemMsg.removeFlag)
                {
                    case "Inventory":
                        InventoryBridge.clearInventory(itemMsg.clientId);
                        break;
                    case "Armor":
                        InventoryBridge.removeAllArmors(itemMsg.clientId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
