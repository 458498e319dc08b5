/*
 * Holds an IP address, provider and region as public Strings, each null at first.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

public class IpInfo {
    public String ip;
    public String provider;
    public String region;
}
