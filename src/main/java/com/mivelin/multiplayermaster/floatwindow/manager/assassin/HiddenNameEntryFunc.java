/*
 * Stateless singleton mapper using the raw Func1 type: it casts each value to GamePlayerInfo, so
 * other types fail with ClassCastException, and returns AssassinDisplayNicknameSetting's entry for
 * it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

/**
 * Maps a player to a list entry with the nickname hidden.
 */
final class HiddenNameEntryFunc implements rx.functions.Func1 {
    private static final HiddenNameEntryFunc INSTANCE = new HiddenNameEntryFunc();

    private HiddenNameEntryFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object player) {
        return AssassinDisplayNicknameSetting.toHiddenNameEntry((GamePlayerInfo) player);
    }
}
