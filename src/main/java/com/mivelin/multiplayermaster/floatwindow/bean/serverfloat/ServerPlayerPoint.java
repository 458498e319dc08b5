package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Position message: the player's position, the current and next circle centres as x, y, z and r
 * coordinates, and a maximum radius.
 */
public class ServerPlayerPoint extends ServerMsgPackageBase {
    public DataInfo data;

    public class DataInfo {
        public Coordinate playerPosition;
        public Coordinate centralCircle;
        public Coordinate nextCircle;
        public double maxRadius;

        public class Coordinate {
            public double x;
            public double y;
            public double z;
            public double r;
        }
    }
}
