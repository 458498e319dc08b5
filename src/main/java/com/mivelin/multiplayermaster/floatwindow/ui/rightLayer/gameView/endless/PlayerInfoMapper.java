/*
 * Stateless singleton RxJava mapper that casts each item to ELPlayerInfo and returns the value of
 * EndlessMyInfoWindow.toPlayerInfo for it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPlayerInfo;

final class PlayerInfoMapper implements rx.functions.Func1 {
    private static final PlayerInfoMapper INSTANCE = new PlayerInfoMapper();
    private PlayerInfoMapper() {}
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object object){
        return EndlessMyInfoWindow.toPlayerInfo((ELPlayerInfo)object);
    }
}
