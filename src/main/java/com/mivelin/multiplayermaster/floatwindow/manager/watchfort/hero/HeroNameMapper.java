/*
 * Stateless singleton that lets a static HeroSelectTeamInfo helper be passed to RxJava operators.
 * Each element must be a HeroSelectInfo, otherwise the cast throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared stateless function that delegates to HeroSelectTeamInfo.stoneHeroName.
 */
final class HeroNameMapper implements rx.functions.Func1 {
    private static final HeroNameMapper INSTANCE = new HeroNameMapper();

    private HeroNameMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return HeroSelectTeamInfo.stoneHeroName((HeroSelectInfo) info);
    }
}
