/*
 * Resolves every requested coordinate name to the map's start point, copying x, y, z and yaw from
 * the RecklessHeroMapInfo captured at creation. The name argument does not affect the result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.floatwindow.manager.CoordinateResolver;
import com.mivelin.multiplayermaster.floatwindow.manager.TransportCoordinate;

final class TransportCoordinateProvider implements CoordinateResolver {
  private final RecklessHeroMapInfo mapInfo;
  private TransportCoordinateProvider(final RecklessHeroMapInfo mapInfo) {
    this.mapInfo = mapInfo;
  }
  public static CoordinateResolver create(final RecklessHeroMapInfo mapInfo) {
    return new TransportCoordinateProvider(mapInfo);
  }
  @Override
  public TransportCoordinate resolveCoordinate(final String arg) {
    return new TransportCoordinate(mapInfo.start.x, mapInfo.start.y, mapInfo.start.z, mapInfo.start.yaw);
  }
}
