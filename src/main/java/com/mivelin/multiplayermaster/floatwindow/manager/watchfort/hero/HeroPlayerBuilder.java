/*
 * Turns one HeroSelectInfo into a HeroPlayerState for display, bound to the team info it reads
 * names from. The player is looked up by clientId in PlayerListManager: a hit gives a real player
 * carrying its GamePlayerInfo, and a miss gives a non-real entry with null info.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class HeroPlayerBuilder implements rx.functions.Func1 {
    private final HeroSelectTeamInfo teamInfo;

    private HeroPlayerBuilder(HeroSelectTeamInfo heroSelectTeamInfo) {
        this.teamInfo = heroSelectTeamInfo;
    }

    public static rx.functions.Func1 create(HeroSelectTeamInfo heroSelectTeamInfo) {
        return new HeroPlayerBuilder(heroSelectTeamInfo);
    }

    @Override
    public Object call(Object heroSelectInfo)
    {
        HeroSelectInfo info = (HeroSelectInfo) heroSelectInfo;
        GamePlayerInfo gamePlayerInfo = PlayerListManager.getInstance().getPlayerByClientId(info.clientId);
        // The name shown comes from teamInfo.getHeroName(clientId), not from the entry's own
        // heroName field.
        return gamePlayerInfo != null
                ? new HeroPlayerState(info.clientId, teamInfo.getHeroName(info.clientId), true, gamePlayerInfo)
                : new HeroPlayerState(info.clientId, teamInfo.getHeroName(info.clientId), false, null);
    }
}
