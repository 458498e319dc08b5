package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * Flags returned when joining a room; each is false unless the response sets it.
 */
public class JoinRoomRsp extends BaseRsp {
    public boolean online;
    public boolean match;
    public boolean full;
    public boolean available;
    public boolean deny;
}
