package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Incoming message whose payload carries an area string and a token; data starts null.
 */
public class ServerMsgToken extends ServerMsgPackageBase {

    public DataInfo data;

    public class DataInfo {
        public String area;
        public String token;
    }
}
