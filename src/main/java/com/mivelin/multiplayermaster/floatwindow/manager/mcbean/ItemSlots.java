/*
 * Unlinks the local player's linked slots one index at a time through InventoryBridge.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * The local player's linked (hot bar) item slots in the game.
 */
public class ItemSlots {

    /**
     * Unlinks every linked slot of the local player.
     */
    public static void clear() {
        // The count is read once; indices 0 to count-1 are unlinked, and a count of zero or less
        // does nothing.
        int count = InventoryBridge.getLinkedSlotsCount();
        for (int i = 0; i < count; i++) {
            InventoryBridge.unlinkSlot(GameState.sessionId, i);
        }
    }
}
