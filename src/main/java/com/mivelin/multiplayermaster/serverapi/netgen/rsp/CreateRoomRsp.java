/*
 * Result of creating a room: game id, UDP address and port, like data, server key and report
 * count.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class CreateRoomRsp extends BaseRsp {
	public int gameId = 0;
	public String udpIp = "";
	public int udpPort = 0;
	public int like = 0;
	public String likeRank = "";
	public String serverKey;

	//  游戏报告次数
	public String reportedTimes;
}
