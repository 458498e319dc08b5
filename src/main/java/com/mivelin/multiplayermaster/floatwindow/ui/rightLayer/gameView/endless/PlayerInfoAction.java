/*
 * RxJava action bound to one EndlessMyInfoWindow. It casts each emitted item to ELPlayerInfo and
 * hands it, with the owner, to EndlessMyInfoWindow.handlePlayerInfo.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPlayerInfo;

final class PlayerInfoAction implements rx.functions.Action1 {
    private final EndlessMyInfoWindow owner;
    private PlayerInfoAction(EndlessMyInfoWindow owner) {
        this.owner = owner;
    }
    public static rx.functions.Action1 create(EndlessMyInfoWindow owner) {
        return new PlayerInfoAction(owner);
    }
    @Override
    public void call(Object object){
        EndlessMyInfoWindow.handlePlayerInfo(this.owner,(ELPlayerInfo)object);
    }
}
