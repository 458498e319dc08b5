/*
 * Handles AttackBlockInfo messages that WatchFortManager.init registers with FloatWatchManager.
 * Every message first goes to the manager's onBlockStateChanged. For messages from other clients,
 * it then posts a tip event built by the manager's buildBlockTip.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class AttackBlockHandler implements ValueConsumer {
    private final WatchFortManager manager;

    private AttackBlockHandler(WatchFortManager manager) {
        this.manager = manager;
    }

    public static ValueConsumer create(WatchFortManager manager) {
        AttackBlockHandler attackBlockHandler = new AttackBlockHandler(manager);
        return attackBlockHandler;
    }

    @Override
    public void accept(Object obj) {
        AttackBlockInfo info = (AttackBlockInfo) obj;
        // The manager sees every message before the sender check, including the local session's
        // own attacks.
        this.manager.onBlockStateChanged(info);
        // Messages whose clientId equals the local session id stop here, so a player gets no tip
        // about their own action.
        if (!org.apache.commons.lang3.StringUtils.equals(info.clientId, GameState.sessionId)) {
            String msg = this.manager.buildBlockTip(info);
            int type = WatchFortManager.getBlockType(info.blockId);
            // buildBlockTip returns null for blocks outside the local team's group, so those post
            // no event.
            if (msg != null) {
                EventBusUtils.postEvent(new ValueBoxes.SettingsTuple(msg, type, info.start));
            }
        }
    }
}
