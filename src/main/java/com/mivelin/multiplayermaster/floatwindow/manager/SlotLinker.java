/*
 * Writes items into a client's inventory through InventoryBridge, either by swapping out the first
 * matching slot or by laying a list into slots by position after an optional vocation sync. Both
 * methods are static and keep no state, and every read and write goes to the bridge under the
 * given client id.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsgHandler;

import java.util.List;

/**
 * Puts items into a player's inventory slots through the game's inventory bridge.
 */
public class SlotLinker {

    /**
     * Replaces the first slot holding an item of the old item's id and damage with the new item.
     * Nothing changes when no slot holds it.
     */
    public static void linkSlot(Item oldItem, Item newItem, String clientId) {
        Item[] items = InventoryBridge.getAllInventories(clientId);
        // No inventory for this client means there is nothing to search, so it returns quietly.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            // Matches on id and damage only, so same-id items with other damage stay, and empty
            // (null) slots are skipped.
            if (item != null && item.id == oldItem.id && item.damage == oldItem.damage) {
                InventoryBridge.setItem(clientId, newItem, i);
                // Stops at the first hit, so later slots holding the same item keep the old one.
                return;
            }
        }
    }

    /**
     * Applies the vocation (armors, inventory, buffs) when one is given, then puts each listed item
     * into the slot of its index.
     */
    public static void updateVocation(List<Item> items, VocationMsg vocationMsg, String clientId) {
        if (vocationMsg != null) {
            // Stamps the client id onto the caller's message object before syncing it.
            vocationMsg.clientID = clientId;
            VocationMsgHandler.getInstance().syncVocation(vocationMsg);
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // List index i is slot i, and a null entry leaves that slot as it is; for example
                // [a, null, b] writes slots 0 and 2.
                if (items.get(i) != null) {
                    InventoryBridge.setItem(clientId, items.get(i), i);
                }
            }
        }
    }
}
