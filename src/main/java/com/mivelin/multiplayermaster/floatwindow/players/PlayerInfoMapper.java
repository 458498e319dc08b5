/*
 * Stateless RxJava function held as a single shared instance; each call casts its input to
 * GamePlayerInfo and returns the value a static PlayerListManager helper produces for it.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class PlayerInfoMapper implements rx.functions.Func1 {
    private static final PlayerInfoMapper instance;

    static {
        instance = new PlayerInfoMapper();
    }

    private PlayerInfoMapper() {
    }

    public static rx.functions.Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return PlayerListManager.access$6800((GamePlayerInfo) obj);
    }
}
