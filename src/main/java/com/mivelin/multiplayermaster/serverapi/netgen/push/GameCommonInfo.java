/*
 * Push data for one game: its id, player count and ping, all ints.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.push;

public class GameCommonInfo {
    //	"gameId":138522,
    //	"playerNum":6,
    //	"ping":233
    public int gameId;
    public int playerNum;
    public int ping;
}
