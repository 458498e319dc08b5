package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Outgoing item-use request: a token plus a payload, created up front, of goods ID, receipt, user
 * ID as a String, and count.
 */
public class ServerMsgUseItemSend extends ServerMsgPackageBase {
    public String token;
    public DataInfo data = new DataInfo();

    public class DataInfo {
        public int goodsId;//道具ID
        public String receiptId;//使用凭证
        public String userId;
        public int count;//使用数量

    }
}
