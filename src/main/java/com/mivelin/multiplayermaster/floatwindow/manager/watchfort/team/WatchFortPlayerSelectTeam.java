/*
 * Team-selection message for WatchFortSelectListener: the player as id plus avatar, the target
 * team (0 idle, 1 stone, 2 wither) and the seat index.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class WatchFortPlayerSelectTeam {
    public SelectTeamPlayer player;
    public int team;
    public int position;

    WatchFortPlayerSelectTeam(String clientId, String avatarUrl, int newTeam, int newPosition) {
        player = new SelectTeamPlayer(clientId, avatarUrl);
        team = newTeam;
        position = newPosition;
    }
}
