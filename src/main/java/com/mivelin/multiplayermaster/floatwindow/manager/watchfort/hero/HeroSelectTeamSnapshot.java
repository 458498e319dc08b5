/*
 * Built on the calling thread, which blocks until each list pipeline finishes.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;

// Display state of both teams, posted as a sticky event.
public class HeroSelectTeamSnapshot {
    public List<HeroPlayerState> stoneTeamStates;
    public List<HeroPlayerState> witherTeamStates;

    HeroSelectTeamSnapshot(HeroSelectTeamInfo teamInfo) {
        // Null entries are dropped before mapping. An empty team gives an empty list, never null.
        stoneTeamStates = (List) rx.Observable.from(teamInfo.stoneTeam).filter(ValidHeroFilter.getInstance()).map(HeroPlayerMapper.create(teamInfo)).toList().toBlocking().first();
        witherTeamStates = (List) rx.Observable.from(teamInfo.witherTeam).filter(NonNullHeroFilter.getInstance()).map(HeroPlayerBuilder.create(teamInfo)).toList().toBlocking().first();
    }
}
