/*
 * Server assignment with an IP, an area and a country code. These are held in public fields that
 * the getters and setters read and write directly, so both routes see the same values. All three
 * start null.
 */
package com.mivelin.multiplayermaster.bean;

public class ServerAllotModel {
    public String ServerIP;

    public String getCountryCode() {
        return CountryCode;
    }

    public String ServerArea;

    public String getServerArea() {
        return ServerArea;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setCountryCode(String mCountryCode) {
        this.CountryCode = mCountryCode;
    }

    public String CountryCode;

    public void setServerArea(String mServerArea) {
        this.ServerArea = mServerArea;
    }

    public void setServerIP(String serverIP) {
        this.ServerIP = serverIP;
    }
}
