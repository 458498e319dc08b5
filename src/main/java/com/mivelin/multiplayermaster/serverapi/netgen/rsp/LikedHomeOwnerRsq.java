package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * Like count and rank; rank starts as an empty string rather than null.
 */
public class LikedHomeOwnerRsq extends BaseRsp {
    public int like = 0;
    public String rank = "";
}
