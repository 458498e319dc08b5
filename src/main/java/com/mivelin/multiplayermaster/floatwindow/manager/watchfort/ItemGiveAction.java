/*
 * Gives the local session's player one fixed Item each time a value passes the SameTeamFunc filter
 * in onBlockStateChanged. The emitted value itself is ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class ItemGiveAction implements rx.functions.Action1 {
    private static final ItemGiveAction instance = new ItemGiveAction();

    private ItemGiveAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        Item item = new Item(285, 1, 0, null);
        if (item != null) {
            // The item goes to the local session, not to the client that destroyed the block.
            item.clientId = GameState.sessionId;
            // When McLauncher.isAtLeast120 holds, the item is sent as a message through
            // FloatWatchManager; otherwise VocationEquipment.giveItem applies it directly.
            if (McLauncher.isAtLeast120()) {
                FloatWatchManager.getInstance().send(item);
            } else {
                VocationEquipment.giveItem(item.clientId, item);
            }
        }
    }
}
