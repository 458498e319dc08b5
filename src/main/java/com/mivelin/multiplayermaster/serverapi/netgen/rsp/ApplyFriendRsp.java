/*
 * Response for a friend application that adds an isFriend flag, false unless set.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class ApplyFriendRsp  extends BaseRsp{
    public boolean isFriend=false;
}
