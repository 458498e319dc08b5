/*
 * Search response with qtime, numFound and a list of ServerSimpleInfo in servers, on top of
 * whatever BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.ServerSimpleInfo;

import java.util.List;

public class SearchServerRsp extends BaseRsp {
    public int qtime;
    public int numFound;
    public List<ServerSimpleInfo> servers;
}
