package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Message carrying the largest circle radius as a double, directly on the envelope without a data
 * wrapper.
 */
public class ServerCircleMaxR extends ServerMsgPackageBase {
    public double maxRadius;//最大半径
}
