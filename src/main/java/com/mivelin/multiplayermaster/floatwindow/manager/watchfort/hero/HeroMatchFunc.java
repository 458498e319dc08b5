/*
 * Predicate bound to one requested HeroSelectInfo that tests whether another entry carries the
 * same hero name. StringUtils.equals is null-safe, so two null names count as a match, while null
 * and "" do not.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

final class HeroMatchFunc implements rx.functions.Func1 {

    private final HeroSelectInfo selectInfo;

    private HeroMatchFunc(HeroSelectInfo heroSelectInfo) {
        this.selectInfo = heroSelectInfo;
    }

    public static rx.functions.Func1 create(HeroSelectInfo heroSelectInfo) {
        return new HeroMatchFunc(heroSelectInfo);
    }

    @Override
    public Object call(Object obj) {
        HeroSelectInfo heroSelectInfo = (HeroSelectInfo) obj;
        return org.apache.commons.lang3.StringUtils.equals(heroSelectInfo.heroName, selectInfo.heroName);
    }
}
