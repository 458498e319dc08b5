/*
 * Wraps a server detail reply: a status code, a collected flag that defaults to false, and the
 * ServerDetailInfo itself, which stays null until it is set.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

public class ServerDetailInfoRsp {

    private int code;
    private boolean collected;
    private ServerDetailInfo server;

    public int getCode() {
        return code;
    }

    public ServerDetailInfo getServer() {
        return server;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setServer(ServerDetailInfo server) {
        this.server = server;
    }
}
