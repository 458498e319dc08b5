package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Outgoing message with a token and an eagerly created payload of user ID, user name and VIP
 * level.
 */
public class ServerMsgSend extends ServerMsgPackageBase {
    public String token;
    public DataInfo data = new DataInfo();

    public class DataInfo {
        public String uid;
        public String userName;//名子
        public int vip;//vip等级
    }
}
