/*
 * Fills in a matched player's name and join time and records it in the shared player map under its
 * client id. The name map and player map belong to one update pass, while join times persist
 * across passes in the manager.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;


import java.util.TreeMap;

final class PlayerJoinAction implements rx.functions.Action1 {
    private final PlayerListManager owner;
    private final TreeMap nameMap;
    private final TreeMap playerMap;

    private PlayerJoinAction(PlayerListManager owner, TreeMap nameMap, TreeMap playerMap) {
        this.owner = owner;
        this.nameMap = nameMap;
        this.playerMap = playerMap;
    }

    public static rx.functions.Action1 create(PlayerListManager owner, TreeMap nameMap, TreeMap playerMap) {
        return new PlayerJoinAction(owner, nameMap, playerMap);
    }

    @Override
    public void call(Object o) {
        GamePlayerInfo player = (GamePlayerInfo)o;
        // The caller filters on nameMap keys, so this finds the name reported for this client id.
        player.gameName = (String)nameMap.get(player.clientId);

        // The first sighting of an id stamps the current time and later passes reuse it, so the
        // time survives refreshes until removeJoinTime drops it.
        if (!owner.joinTimes.containsKey(player.id)) {
            owner.joinTimes.put(player.id, System.currentTimeMillis());
            player.joinTime = System.currentTimeMillis();
            com.orhanobut.logger.Logger.d("tovan joinTime initTime id : " + player.id + "    name : " + player.nickName + "   time : " + player.joinTime);
        } else {
            player.joinTime = (Long) owner.joinTimes.get(player.id);
        }
        // For this device's own entry, an empty name falls back to
        // McOnlineFavorHolder.resolveUserName().
        if (org.apache.commons.lang3.StringUtils.isEmpty(player.gameName)
                && org.apache.commons.lang3.StringUtils.equals(GameState.sessionId, player.clientId)) {
            player.gameName = McOnlineFavorHolder.resolveUserName();
        }
        // If two players share a client id, the first one stored is kept.
        if (!this.playerMap.containsKey(player.clientId)) {
            this.playerMap.put(player.clientId, player);
        }
    }
}
