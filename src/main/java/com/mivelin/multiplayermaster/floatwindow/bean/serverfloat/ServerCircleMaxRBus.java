package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Holds one ServerCircleMaxR by reference, so changes to that message are seen through the getter;
 * the setter swaps in another message.
 */
public class ServerCircleMaxRBus {
    private ServerCircleMaxR serverCircleMaxR;
    public ServerCircleMaxRBus(ServerCircleMaxR serverCircleMaxR){
        this.serverCircleMaxR=serverCircleMaxR;
    }

    public ServerCircleMaxR getServerCircleMaxR() {
        return serverCircleMaxR;
    }

    public void setServerCircleMaxR(ServerCircleMaxR serverCircleMaxR) {
        this.serverCircleMaxR = serverCircleMaxR;
    }
}
