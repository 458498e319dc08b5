/*
 * Pairs a game id with a friend id; both default to zero.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.push;

public class FriendCommonInfo {
    public int gameId;
    public int friendId;
}
