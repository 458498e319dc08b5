/*
 * Coordinate resolver bound to one map info. It ignores the requested text and answers with that
 * map's first room point, with the fourth value fixed at 0.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;
import com.mivelin.multiplayermaster.floatwindow.manager.CoordinateResolver;
import com.mivelin.multiplayermaster.floatwindow.manager.TransportCoordinate;

final class MapInfoCoordinateProvider implements CoordinateResolver {

    private final ELMapDataMgr.ELMapInfo info;

    /**
     * Keeps the map info by reference, so resolveCoordinate reads its room points at call time.
     */
    private MapInfoCoordinateProvider(ELMapDataMgr.ELMapInfo info) {
        this.info = info;
    }

    public static CoordinateResolver create(ELMapDataMgr.ELMapInfo info) {
        return new MapInfoCoordinateProvider(info);
    }

    @Override
    public TransportCoordinate resolveCoordinate(String coordinateText) {
        // Every request resolves to the first room point of the map
        ELMonsterCoordinate coordinate = info.mRoomPoionts.get(0);
        // Throws if mRoomPoionts is empty, since get(0) has no element to return.
        return new TransportCoordinate(coordinate.mX, coordinate.mY, coordinate.mZ, 0);
    }
}
