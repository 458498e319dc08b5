package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.Map;

/**
 * Extracts the value of a map entry.
 */
final class EntryValueFunc implements c.c.f {
    private static final EntryValueFunc INSTANCE = new EntryValueFunc();

    private EntryValueFunc() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p) {
        Map.Entry<String, GamePlayerInfo> entry = (Map.Entry<String, GamePlayerInfo>)p;
        return entry.getValue();
    }
}
