/*
 * Matches a still unmatched client id to a loaded player by display name and moves that player
 * into the result map under this client id.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;
import java.util.TreeMap;

final class ResolveClientAction implements rx.functions.Action1 {
    private final PlayerListManager owner;
    private final List list;
    private final TreeMap nameMap;
    private final TreeMap map;

    private ResolveClientAction(PlayerListManager owner, List list, TreeMap nameMap, TreeMap map) {
        this.owner = owner;
        this.list = list;
        this.nameMap = nameMap;
        this.map = map;
    }

    public static rx.functions.Action1 create(PlayerListManager owner, List list, TreeMap nameMap, TreeMap map) {
        return new ResolveClientAction(owner, list, nameMap, map);
    }

    @Override
    public void call(Object o) {
        String clientId = (String)o;
        GamePlayerInfo gamePlayerInfo = owner.findPlayerByName(this.list, (String) this.nameMap.get(clientId));
        // On a match the player takes this client id and leaves both the list and the name map, so
        // it cannot match again and gets no placeholder later.
        if (gamePlayerInfo != null) {
            gamePlayerInfo.clientId = clientId;
            this.map.put(clientId, gamePlayerInfo);
            this.list.remove(gamePlayerInfo);
            this.nameMap.remove(clientId);
        }
    }
}
