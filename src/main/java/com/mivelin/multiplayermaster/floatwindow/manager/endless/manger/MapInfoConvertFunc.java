/*
 * An untyped Func1 that casts each input to ELMapDataMgr.ELMapInfo and returns
 * ELMapDataMgr.randomJailPoint of it. Any other input type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.functions.Func1;

final class MapInfoConvertFunc implements Func1 {
    private MapInfoConvertFunc() {}

    private static final MapInfoConvertFunc INSTANCE = new MapInfoConvertFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ELMapDataMgr.randomJailPoint((ELMapDataMgr.ELMapInfo)o);
    }
}
