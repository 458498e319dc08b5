/*
 * Identifies a player and a game; VIP state defaults to expired at level 0.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.params;

public class NReportInParams {
	public long playerId;
	public String mpUserName;
	public String nickName;
	public String clientId;
	public int gameId;
	public boolean vipIsExpire = true;
	public int vipLevel = 0;//0代表普通用户
}
