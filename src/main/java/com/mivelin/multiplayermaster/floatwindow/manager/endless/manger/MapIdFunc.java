/*
 * An untyped Func1 that casts each input to ELMapDataMgr.ELMapInfo and returns
 * ELMapDataMgr.randomRoomPoint of it. Any other input type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.functions.Func1;

final class MapIdFunc implements Func1 {
    private MapIdFunc() {}

    private static final MapIdFunc INSTANCE = new MapIdFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ELMapDataMgr.randomRoomPoint((ELMapDataMgr.ELMapInfo)o);
    }
}
