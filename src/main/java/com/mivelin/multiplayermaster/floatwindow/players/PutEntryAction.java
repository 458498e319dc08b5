/*
 * Adds a placeholder player for a client id that has only a name, carrying that name as gameName.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.Map;
import java.util.TreeMap;

final class PutEntryAction implements rx.functions.Action1 {
    private final TreeMap map;

    private PutEntryAction(TreeMap map) {
        this.map = map;
    }

    public static rx.functions.Action1 create(TreeMap map) {
        return new PutEntryAction(map);
    }

    @Override
    public void call(Object o) {
        Map.Entry<String, String> entry = (Map.Entry<String, String>)o;
        GamePlayerInfo info = new GamePlayerInfo();
        info.gameName = entry.getValue();
        info.clientId = entry.getKey();
        // Players known only by client id get a non-positive id derived from it
        info.id = info.clientId.hashCode();
        // Example: a hash of 12345 becomes -12345, a negative hash is kept and zero stays zero, so
        // each such id is zero or negative.
        if (info.id >= 0) {
            info.id = -info.id;
        }
        // Overwrites any player already stored under this client id.
        map.put(info.clientId, info);
    }
}
