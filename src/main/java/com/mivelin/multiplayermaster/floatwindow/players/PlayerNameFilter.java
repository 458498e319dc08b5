package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

/**
 * Manager and key are fixed at creation, so every GamePlayerInfo tested by call is checked with
 * the same key.
 */
final class PlayerNameFilter implements rx.functions.Func1 {
    private final PlayerListManager manager;
    private final String key;

    private PlayerNameFilter(PlayerListManager playerListManager, String key) {
        this.manager = playerListManager;
        this.key = key;
    }

    public static rx.functions.Func1 create(PlayerListManager playerListManager, String key) {
        return new PlayerNameFilter(playerListManager, key);
    }

    @Override
    public Object call(Object obj) {
        return PlayerListManager.access$5200(this.manager, this.key, (GamePlayerInfo) obj);
    }
}
