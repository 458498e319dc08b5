package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * Response for handling an apply request, carrying a game int.
 */
public class HandleApplyRsp extends BaseRsp {
    public int game;
}
