/*
 * Filter predicate for the kick flow in PlayerMenuPopup. It passes a GamePlayerInfo only when its
 * client id equals the popup's playerData.clientId, which is read at the moment of each call.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class PlayerClientIdMapper implements rx.functions.Func1 {
    private final PlayerMenuPopup owner;
    private PlayerClientIdMapper(PlayerMenuPopup owner) {
        this.owner = owner;
    }
    public static rx.functions.Func1 create(PlayerMenuPopup owner) {
        return new PlayerClientIdMapper(owner);
    }
    @Override
    public Object call(Object object){
        return PlayerMenuPopup.matchesPlayerData(this.owner,(GamePlayerInfo)object);
    }
}
