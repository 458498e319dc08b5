package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Incoming message giving a goods ID and its state; data starts null.
 */
public class ServerMsgFloatItemBean extends ServerMsgPackageBase {

    public DataInfo data;

    public class DataInfo{
        public int goodsId;//道具ID
        public int state;//道具状态
    }
}
