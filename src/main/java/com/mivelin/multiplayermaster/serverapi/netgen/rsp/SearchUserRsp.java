/*
 * Search response with qtime, numFound and a list of UserAccountInfo in accounts, on top of
 * whatever BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.UserAccountInfo;

import java.util.List;

public class SearchUserRsp extends BaseRsp {
    public int qtime;
    public int numFound;
    public List<UserAccountInfo> accounts;
}
