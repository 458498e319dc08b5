/*
 * Static helpers that apply a list of buffs under one timestamp and hand out a list of items; each
 * does nothing for a null or empty list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.List;

public class ItemBuffDispatcher {
    public static void applyBuffs(String timeStamp, List<Buff> buffs) {
        if (buffs == null || buffs.size() == 0) {
            return;
        }

        for (Buff buff : buffs) {
            VocationEquipment.applyBuff(timeStamp, buff);
        }
    }


    public static void dispatchItems(List<Item> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        for (Item item : items) {
            // When McLauncher.isAtLeast120 is true, each item is sent through the float watch
            // channel; otherwise it is given directly under the client id it already carries.
            if (McLauncher.isAtLeast120()) {
                // Overwrites any client id the item came with, replacing it with this session's
                // id.
                item.clientId = GameState.sessionId;
                FloatWatchManager.getInstance().send(item);
            } else {
                VocationEquipment.giveItem(item.clientId, item);
            }
        }
    }
}
