/*
 * Plain mutable holder of four ints with no checks; RespawnManager reads x, y, z and yaw from it
 * to build a teleport target.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * A block position with a facing, sent in transport replies; kept so member names stay as written.
 */
@Keep
@KeepClassMembers
public class TransportCoordinate {
    public int x;
    public int y;
    public int z;
    public int yaw;

    public TransportCoordinate(int x, int y, int z, int yaw) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }
}
