/*
 * Two public counters, netFlow and failureCount, both starting at 0, plus a toString that prints
 * them.
 */
package com.mivelin.multiplayermaster.bean;

public class NetInfo {
    public int netFlow;
    public int failureCount;

    public NetInfo() {

    }

    @Override
    public String toString() {
        return "NetInfo{" +
                "netFlow=" + netFlow +
                ", failureCount=" + failureCount +
                '}';
    }
}
