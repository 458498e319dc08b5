/*
 * Response carrying a single int count in cnt, on top of whatever BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class GetServerPlayerNumRsp extends BaseRsp {
    public int cnt;
}
