/*
 * Wraps a static HeroSelectTeamInfo helper as a shared RxJava Func1 so it can be passed to
 * operators. One instance suffices because it holds no state, and input that is not a
 * HeroSelectInfo fails the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared stateless function that delegates to HeroSelectTeamInfo.witherHeroName.
 */
final class HeroNameExtractor implements rx.functions.Func1 {
    private static final HeroNameExtractor INSTANCE = new HeroNameExtractor();

    private HeroNameExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return HeroSelectTeamInfo.witherHeroName((HeroSelectInfo) info);
    }
}
