/*
 * Common read-only view of a player: id, client id, display name and nickname.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public interface IPlayerInfo {
    int getId();

    String getClientId();

    String getName();

    String getNickName();

}
