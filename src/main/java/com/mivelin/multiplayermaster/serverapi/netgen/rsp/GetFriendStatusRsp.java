/*
 * Response whose data field holds a list of FriendStatusInfo entries, on top of whatever BaseRsp
 * carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendStatusInfo;

import java.util.List;

public class GetFriendStatusRsp extends BaseRsp {
    public List<FriendStatusInfo> data;
}
