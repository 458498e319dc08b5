/*
 * Response whose servers field holds a list of ServerSimpleInfo entries, on top of whatever
 * BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.ServerSimpleInfo;

import java.util.List;

public class GetServerListRsp extends BaseRsp {
    public List<ServerSimpleInfo> servers;
}
