package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Incoming message giving a bullet count for an item ID; data starts null.
 */
public class ServerMsgBulletReceive extends ServerMsgPackageBase {

    public DataInfo data;

    public class DataInfo{
        public int itemId;
        public int bulletCount;
    }
}
