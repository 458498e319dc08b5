package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Holds one ServerPlayerPoint by reference; the getter returns that same object and the setter
 * replaces it without copying.
 */
public class ServerPlayerPointBus {
    private ServerPlayerPoint serverPlayerPoint;
    public ServerPlayerPointBus(ServerPlayerPoint serverPlayerPoint){
        this.serverPlayerPoint=serverPlayerPoint;
    }

    public ServerPlayerPoint getServerPlayerPoint() {
        return serverPlayerPoint;
    }

    public void setServerPlayerPoint(ServerPlayerPoint serverPlayerPoint) {
        this.serverPlayerPoint = serverPlayerPoint;
    }
}
