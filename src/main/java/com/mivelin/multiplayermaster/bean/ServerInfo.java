/*
 * Server entry with an IP, a private flag, an area, a country code and a ping, each with
 * accessors. A fresh object has an empty IP and area, private set to false, country "SG" and ping
 * -2, and returns these until they are set. Nothing here validates the values or measures the
 * ping.
 */
package com.mivelin.multiplayermaster.bean;

public class ServerInfo {

    private String serverIp = "";
    private boolean privateServer = false;
    private String serverArea = "";
    private String countryCode = "SG";
    private int ping = -2;

    public ServerInfo() {

    }

    public String getServerIp() {
        return serverIp;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setPrivateServer(boolean privateServer) {
        this.privateServer = privateServer;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    public boolean isPrivateServer() {
        return privateServer;
    }

    public String getServerArea() {
        return serverArea;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getPing() {
        return ping;
    }
}
