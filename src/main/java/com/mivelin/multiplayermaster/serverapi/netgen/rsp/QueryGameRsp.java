/*
 * Response that can carry either a list of GameInfo in games or a single GameInfo in game, on top
 * of whatever BaseRsp carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.List;

public class QueryGameRsp extends BaseRsp {
    public List<GameInfo> games;
    public GameInfo game;
}
