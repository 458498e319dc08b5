/*
 * Mutable display record for one team slot. HeroPlayerMapper and HeroPlayerBuilder set
 * isRealPlayer to true exactly when playerInfo is non-null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

public class HeroPlayerState {
    public String clientId;
    public String heroName;
    public boolean isRealPlayer;
    public GamePlayerInfo playerInfo;

    public HeroPlayerState(String clientId, String heroName, boolean isRealPlayer, GamePlayerInfo playerInfo) {
        this.clientId = clientId;
        this.heroName = heroName;
        this.isRealPlayer = isRealPlayer;
        this.playerInfo = playerInfo;
    }
}
