/*
 * Stateless shared function that turns an emitted map into a player list through
 * GameOverPopup.toPlayers.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import java.util.Map;

import rx.functions.Func1;

final class MapFunc implements Func1 {
    private static final MapFunc instance = new MapFunc();
    private MapFunc() {
    }
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o1) {
        return GameOverPopup.toPlayers((Map) o1);
    }
}
