/*
 * Game list response. The list starts as an empty ArrayList, so it stays non-null unless
 * reassigned.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameListRsp extends BaseRsp {
	public List<GameInfo> games = new ArrayList<GameInfo>();
}
