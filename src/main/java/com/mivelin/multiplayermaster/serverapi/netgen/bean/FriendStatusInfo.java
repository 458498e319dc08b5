/*
 * Plain pair linking a box id to a game id, with no logic of its own.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public class FriendStatusInfo {

    public int boxId;
    public int gameId;
}
