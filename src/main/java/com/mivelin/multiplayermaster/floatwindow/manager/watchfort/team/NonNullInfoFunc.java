package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

/**
 * Returns the info's clientId when applied to each element of the player list.
 */
final class NonNullInfoFunc implements c.c.f {
    private static final NonNullInfoFunc INSTANCE = new NonNullInfoFunc();

    private NonNullInfoFunc() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((GamePlayerInfo) obj).clientId;
    }
}
