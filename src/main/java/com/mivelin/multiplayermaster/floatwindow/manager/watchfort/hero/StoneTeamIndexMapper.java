/*
 * Adapts HeroSelectTeamInfo.stoneTeamIndex to an Rx Func1; the single instance holds no state, so
 * any number of streams can reuse it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared stateless function that delegates to HeroSelectTeamInfo.stoneTeamIndex.
 */
final class StoneTeamIndexMapper implements rx.functions.Func1 {
    private static final StoneTeamIndexMapper INSTANCE = new StoneTeamIndexMapper();

    private StoneTeamIndexMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        // The argument must be a HeroSelectInfo.
        return HeroSelectTeamInfo.stoneTeamIndex((HeroSelectInfo) info);
    }
}
