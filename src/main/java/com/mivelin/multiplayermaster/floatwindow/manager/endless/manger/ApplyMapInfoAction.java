/*
 * Turns each emitted map-info value into a coordinate resolver and passes it to the transport
 * manager. It does this as one stateless, shared subscriber.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.CoordinateResolver;
import com.mivelin.multiplayermaster.floatwindow.manager.TransportManager;

final class ApplyMapInfoAction implements rx.functions.Action1 {

    private static final ApplyMapInfoAction INSTANCE = new ApplyMapInfoAction();

    private ApplyMapInfoAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The cast assumes the stream emits only ELMapDataMgr.ELMapInfo values; any other type
        // throws ClassCastException inside the subscriber.
        CoordinateResolver coordinateResolver = MapInfoCoordinateProvider.create((ELMapDataMgr.ELMapInfo) o);
        TransportManager.getInstance().onNext(coordinateResolver);
    }
}
