package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;

// Display state of both teams, posted as a sticky event.
public class HeroSelectTeamSnapshot {
    public List<HeroPlayerState> stoneTeamStates;
    public List<HeroPlayerState> witherTeamStates;

    /**
     * Built from one team info; both lists are computed once here and not refreshed afterwards.
     */
    HeroSelectTeamSnapshot(HeroSelectTeamInfo teamInfo) {
        // Null entries are dropped before mapping, so each state has a non-null source entry.
        stoneTeamStates = (List) c.c_2.a(teamInfo.stoneTeam).b(ValidHeroFilter.getInstance()).e(HeroPlayerMapper.create(teamInfo)).m().l().b();
        // Same treatment for the wither team, with its own filter and builder instances.
        witherTeamStates = (List) c.c_2.a(teamInfo.witherTeam).b(NonNullHeroFilter.getInstance()).e(HeroPlayerBuilder.create(teamInfo)).m().l().b();
    }
}
