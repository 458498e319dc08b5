/*
 * A stateless action shared as one instance. Each ELMapInfoEx it receives is handed to
 * ELMapDataMgr.applyMapInfo, so subscribing it to a map-info stream applies every emitted value.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.functions.Action1;

final class MapInfoAction implements Action1<ELMapDataMgr.ELMapInfoEx>{
    private MapInfoAction() {}

    private static final MapInfoAction INSTANCE = new MapInfoAction();

    public static Action1<ELMapDataMgr.ELMapInfoEx> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(ELMapDataMgr.ELMapInfoEx mapInfoEx) {
        ELMapDataMgr.applyMapInfo(mapInfoEx);
    }
}
