package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared stateless function that delegates to HeroSelectTeamInfo._lambda$getTeam$5.
 */
final class TeamHeroMapper implements c.c.f {
    private static final TeamHeroMapper INSTANCE = new TeamHeroMapper();

    private TeamHeroMapper() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        // The argument must be a HeroSelectInfo.
        return HeroSelectTeamInfo._lambda$getTeam$5((HeroSelectInfo) info);
    }
}
