/*
 * RxJava action that captures a PlayerMenuPopup and the full player list when it is created. For
 * each player it receives, it opens a KickPlayerDialog with that player and the captured list.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

final class PlayerListAction implements rx.functions.Action1 {
    private final PlayerMenuPopup owner;
    private final List players;
    private PlayerListAction(PlayerMenuPopup owner, List players) {
        this.owner = owner;
        this.players = players;
    }
    public static rx.functions.Action1 create(PlayerMenuPopup owner, List players) {
        return new PlayerListAction(owner,players);
    }
    @Override
    public void call(Object object){
        PlayerMenuPopup.showKickDialog(this.owner,this.players,(GamePlayerInfo)object);
    }
}
