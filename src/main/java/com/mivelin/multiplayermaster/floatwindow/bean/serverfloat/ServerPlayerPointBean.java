/*
 * Keeps a player's position, yaw and circle radius in one mutable object. BlockPos holds two
 * independent coordinate sets: setData writes x, y, z and yaw, and setRealData writes the real
 * ones.
 */
package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;


public class ServerPlayerPointBean {
    public String clientId = "";
    public BlockPos position = new BlockPos(0, 0, 0);
    public double centralR;
    public int yaw;

    public void setData(double x, double y, double z, int yaw) {
        this.position.x = x;
        this.position.y = y;
        this.position.z = z;
        this.yaw = yaw;
    }

    public void setRealData(double realX, double realY, double realZ) {
        this.position.realX = realX;
        this.position.realY = realY;
        this.position.realZ = realZ;
    }

    /**
     * Copies values into this bean's own BlockPos rather than sharing the source's, so later
     * changes to the source do not leak in; clientId is left unchanged.
     */
    public void updateLocation(ServerPlayerPointBean bean) {
        setData(bean.position.x, bean.position.y, bean.position.z, bean.yaw);
        setRealData(bean.position.realX, bean.position.realY, bean.position.realZ);
        this.centralR = bean.centralR;
    }

    public static class BlockPos {
        public double x;
        public double y;
        public double z;

        public double realX;
        public double realY;
        public double realZ;

        BlockPos() {
        }

        public BlockPos(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Parses with Integer.valueOf, so only whole numbers work: "12" becomes 12.0, while "1.5"
         * throws NumberFormatException.
         */
        public BlockPos(String m, String n , String r) {
            this.x = Integer.valueOf(m);
            this.y = Integer.valueOf(n);
            this.z = Integer.valueOf(r);
        }

        /**
         * Reads only the first three elements; a shorter array throws
         * ArrayIndexOutOfBoundsException.
         */
        BlockPos(String[] m) {
            this.x = Integer.valueOf(m[0]);
            this.y = Integer.valueOf(m[1]);
            this.z = Integer.valueOf(m[2]);
        }
    }
}
