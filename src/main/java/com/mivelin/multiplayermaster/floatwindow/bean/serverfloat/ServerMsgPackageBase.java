package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Envelope fields shared by the server message classes that extend it.
 */
public class ServerMsgPackageBase {
    public String version;
    public int channel;
    public String clientId;//唯一标识
    public int type;
}
