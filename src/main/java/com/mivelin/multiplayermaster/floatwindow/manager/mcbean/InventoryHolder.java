/*
 * Clears the local player's inventory by passing the current GameState session id to
 * InventoryBridge.clearInventory, with nothing cached here.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * The local player's inventory in the game.
 */
public class InventoryHolder {

    /**
     * Empties the local player's inventory.
     */
    public static void clear() {
        InventoryBridge.clearInventory(GameState.sessionId);
    }
}
