/*
 * Wraps a server list reply as a status code plus a list of ServerSimpleInfo entries; the list
 * stays null until set, so check it before iterating.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

import java.util.List;

public class ServerListInfoRsp {

    private int code;
    private List<ServerSimpleInfo> servers;

    public int getCode() {
        return code;
    }

    public List<ServerSimpleInfo> getServers() {
        return servers;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setServers(List<ServerSimpleInfo> servers) {
        this.servers = servers;
    }
}
