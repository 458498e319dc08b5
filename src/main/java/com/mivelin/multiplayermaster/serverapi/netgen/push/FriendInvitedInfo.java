/*
 * Holds the inviting player's name and the GameInfo of the invitation.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.push;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

public class FriendInvitedInfo {
    public String playerName;
    public GameInfo game;
}
