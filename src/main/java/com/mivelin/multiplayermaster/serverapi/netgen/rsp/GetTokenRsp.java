/*
 * Response carrying one string, authToken, on top of whatever BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class GetTokenRsp extends BaseRsp {
    public String authToken;
}
