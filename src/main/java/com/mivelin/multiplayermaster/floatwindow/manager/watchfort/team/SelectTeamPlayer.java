/*
 * A player entry keyed by clientId with an optional avatarUrl. Equality and hash use clientId
 * alone, so indexOf and contains in the team lists find an entry whatever its avatar; a bare id
 * entry matches one carrying an avatar.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class SelectTeamPlayer {
    public String clientId;
    public String avatarUrl;

    SelectTeamPlayer(String clientId) {
        this.clientId = clientId;
    }

    SelectTeamPlayer(String clientId, String avatarUrl) {
        this.clientId = clientId;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectTeamPlayer that = (SelectTeamPlayer) o;
        return clientId.equals(that.clientId);
    }

    @Override
    public int hashCode() {
        return clientId.hashCode();
    }
}
