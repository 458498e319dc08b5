/*
 * One ranking row: position, avatar, nickname, wins, matches played and box id.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class GameRank {
    public int rank;
    public String avatarUrl;
    public String nickName;
    public int win;
    public int matches;
    public int boxId;

}
