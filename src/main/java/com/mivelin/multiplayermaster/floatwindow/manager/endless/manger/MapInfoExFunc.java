/*
 * An untyped Func1 that casts each input to ELMapDataMgr.ELMapInfo and returns
 * ELMapDataMgr.randomSpawnPoint of it. Any other input type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.functions.Func1;

final class MapInfoExFunc implements Func1 {
    private MapInfoExFunc() {}
    private static final MapInfoExFunc INSTANCE = new MapInfoExFunc();
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ELMapDataMgr.randomSpawnPoint((ELMapDataMgr.ELMapInfo)o);
    }
}
