/*
 * Response carrying one ServerDetailInfo in server and a collected flag, on top of whatever
 * BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.ServerDetailInfo;

public class GetServerDetailRsp extends BaseRsp {
    public ServerDetailInfo server;
    public boolean          collected;
}
