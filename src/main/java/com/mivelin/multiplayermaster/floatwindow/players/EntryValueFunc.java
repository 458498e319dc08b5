/*
 * Maps an entry of client id to player onto its player value, turning the built player map into a
 * list ordered by client id.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.Map;

final class EntryValueFunc implements rx.functions.Func1 {
    private static final EntryValueFunc INSTANCE = new EntryValueFunc();

    private EntryValueFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p) {
        Map.Entry<String, GamePlayerInfo> entry = (Map.Entry<String, GamePlayerInfo>)p;
        return entry.getValue();
    }
}
