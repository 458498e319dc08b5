/*
 * Wraps a GamePlayerInfo with per-game fields for ready, selection, score, kills, deaths, slot and
 * state, and serves IPlayerInfo by reading the wrapped player.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.IPlayerInfo;

public class PlayerInfoWrapper implements IPlayerInfo{
	public GamePlayerInfo player = null;
	public boolean ready = false;
	public boolean selected = false;
	public int score = 0;
	public int kills = 0;
	public int deaths = 0;
	public int slot = -1;
	public int state = 1;
	
	/**
	 * Every getter reads player directly, so player must be set before any call.
	 */
	@Override
	public int getId() {
		return player.id;
	}

	@Override
	public String getName() {
		return player.name;
	}

	@Override
	public String getClientId() {
		return player.clientId;
	}

	@Override
	public String getNickName() {
		return player.nickName;
	}
}
