/*
 * Session control on the "game" channel. Each method sends its own name and arguments through
 * callAgent on the caller's thread, and only startAsPlayer reads the reply.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.core.McGameAgent;

public class GameBridge extends ResultParser {

	public static void leaveGame() {
		callAgent("leaveGame");
	}

	public static void init(int playerId) {
		callAgent("init", playerId);
	}

	public static void recycle() {
		callAgent("recycle");
	}

	public static int startAsPlayer(int gameId, boolean behideServer, String ip, int port,int serverType) {
		String[] result = callAgent("startAsPlayer", gameId, behideServer, ip, port,serverType);
		// Reads the first reply string as an int: "3" gives 3, a null or non-numeric first element
		// gives 0, and an empty array throws.
		return parseInt(result);
	}

	public static void startAsHost(String ip, int port,int serverType) {
		callAgent("startAsHost", ip, port,serverType);
	}

	public static void stop() {
		callAgent("stop");
	}

	public static void sendHandShake() {
		callAgent("sendHandShake");
	}

	public static void setUdpHostPort(String ip, int port) {
		callAgent("setUdpHostPort", ip, port);
	}

	public static void kickOutPlayer(int playerId, boolean ban) {
		callAgent("kickOutPlayer", playerId, ban);
	}

	public static String[] callAgent(Object... args) {
		return McGameAgent.getInstance().invoke("game", args);
	}

}
