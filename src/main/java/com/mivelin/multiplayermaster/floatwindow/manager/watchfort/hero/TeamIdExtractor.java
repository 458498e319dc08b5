/*
 * Stateless Func1 wrapper that lets a static HeroSelectTeamInfo helper be passed to RxJava
 * operators. It accepts only HeroSelectInfo values; other types fail the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared stateless function that delegates to HeroSelectTeamInfo.witherTeamIndex.
 */
final class TeamIdExtractor implements rx.functions.Func1 {
    private static final TeamIdExtractor INSTANCE = new TeamIdExtractor();

    private TeamIdExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return HeroSelectTeamInfo.witherTeamIndex((HeroSelectInfo) info);
    }
}
