package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * Flags returned when joining a server; each is false unless the response sets it.
 */
public class JoinServerRsp extends BaseRsp {
    public boolean online;
    public boolean match;
    public boolean full;
}
