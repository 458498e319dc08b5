/*
 * Holds a player's user id and role name as two public fields.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * A player's chosen role in the war of vocation, as the game sends it: the user id and the role
 * name.
 */
public class WarVGameRolInfo {
    public int uid;
    public String roleName;
}
