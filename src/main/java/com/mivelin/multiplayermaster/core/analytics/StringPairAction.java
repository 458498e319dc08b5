package com.mivelin.multiplayermaster.core.analytics;

import c.c.c_2;

final class StringPairAction implements c_2 {
    private final GameServerManager manager;

    private StringPairAction(GameServerManager gameServerManager) {
        this.manager = gameServerManager;
    }

    public static c_2 create(GameServerManager gameServerManager) {
        return new StringPairAction(gameServerManager);
    }

    @Override
    public void a(Object obj, Object obj2) {
        GameServerManager.handleStringPair(this.manager, (String) obj, (String) obj2);
    }
}
