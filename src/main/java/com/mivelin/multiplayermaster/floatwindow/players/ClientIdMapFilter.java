/*
 * Predicate that keeps players whose client id is a key of the given TreeMap, selecting which
 * loaded players already have a known name.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.TreeMap;

final class ClientIdMapFilter implements rx.functions.Func1 {
    private final TreeMap clientIdMap;

    private ClientIdMapFilter(TreeMap clientIdMap) {
        this.clientIdMap = clientIdMap;
    }

    public static rx.functions.Func1 create(TreeMap clientIdMap) {
        return new ClientIdMapFilter(clientIdMap);
    }

    @Override
    public Object call(Object p) {
        GamePlayerInfo info = (GamePlayerInfo)p;
        // The null check comes first because a TreeMap with natural ordering throws on
        // containsKey(null).
        return info.clientId != null && clientIdMap.containsKey(info.clientId);
    }
}
