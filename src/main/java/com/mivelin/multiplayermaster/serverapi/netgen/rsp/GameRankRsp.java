/*
 * Response wrapping a list of GameRank rows; data stays null until set.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import java.util.List;

public class GameRankRsp extends BaseRsp {
    public List<GameRank> data;
}
