/*
 * Reacts to BlockDestroyInfo messages that FloatWatchManager delivers, acting only on those whose
 * clientId equals this session's id. Block 129 grants the inventory of the named skill, block 100
 * grants a fixed Item, and every message for this session is then posted to the event bus.
 * DefaultGaming.onStart registers the one shared instance and onStop removes it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.ItemBuffDispatcher;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroTipFormatter;

final class BlockDestroyHandler implements ValueConsumer {
    private static final BlockDestroyHandler instance = new BlockDestroyHandler();

    private BlockDestroyHandler() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        BlockDestroyInfo info = (BlockDestroyInfo) o;
        // The skillName is the one GoalRankTracker.handleBlock drew at random, and
        // RecklessHeroTipFormatter.getSkill resolves it to the skill whose inventory is
        // dispatched.
        if (info.blockId == (129)) {
            if(org.apache.commons.lang3.StringUtils.equals(info.clientId, GameState
                    .sessionId)) {
                ItemBuffDispatcher.dispatchItems(RecklessHeroTipFormatter.getSkill
                        (info.skillName).inventory);
            }
        }
        if (info.blockId == 100 && org.apache.commons.lang3.StringUtils.equals(info.clientId, GameState.sessionId)
                ) {
            Item item = new Item(152, 5, 0, null);
            if (item != null) {
                item.clientId = GameState.sessionId;
                // When isAtLeast120 holds, the item goes out through FloatWatchManager; otherwise
                // VocationEquipment gives it straight to this client.
                if(McLauncher.isAtLeast120()){
                    FloatWatchManager.getInstance().send(item);
                } else {
                    VocationEquipment.giveItem(item.clientId, item);
                }

            }
        }
        if(org.apache.commons.lang3.StringUtils.equals(info.clientId, GameState.sessionId)){
            EventBusUtils.postEvent(info);
        }
    }
}
