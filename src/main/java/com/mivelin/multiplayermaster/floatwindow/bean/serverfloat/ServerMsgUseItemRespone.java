package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Item-use result message; its data, holding goods ID, count, state and receipt ID, stays null
 * until filled in.
 */
public class ServerMsgUseItemRespone extends ServerMsgPackageBase {
    public DataInfo data;

    public class DataInfo {
        public int goodsId;
        public int count;
        public int state;//使用状态，1-成功，0-失败
        public String receiptId;//使用凭证
    }
}
