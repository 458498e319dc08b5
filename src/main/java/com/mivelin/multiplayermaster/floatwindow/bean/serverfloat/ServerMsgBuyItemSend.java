package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Outgoing purchase request: a token plus a payload of goods ID and count, created up front.
 */
public class ServerMsgBuyItemSend extends ServerMsgPackageBase {
    public String token;
    public DataInfo data = new DataInfo();

    public class DataInfo {
        public int goodsId;//道具ID
        public int count;//购买数量

    }
}
