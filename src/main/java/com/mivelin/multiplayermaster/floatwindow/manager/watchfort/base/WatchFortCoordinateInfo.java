/*
 * A Gson-readable pair of integer x, y, z positions labelled wither and stone. The no-argument
 * constructors and Keep annotations let reflection create and fill them.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class WatchFortCoordinateInfo {
    public WatchFortCoordinate wither;
    public WatchFortCoordinate stone;

    @Keep
    @KeepClassMembers
    public static class WatchFortCoordinate {
        public int x;
        public int y;
        public int z;

        public WatchFortCoordinate() {
        }
    }
}
