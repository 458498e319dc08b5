package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Predicate comparing a team entry's hero name with the requested one.
 */
final class HeroMatchFunc implements c.c.f {

    private final HeroSelectInfo selectInfo;

    private HeroMatchFunc(HeroSelectInfo heroSelectInfo) {
        this.selectInfo = heroSelectInfo;
    }

    public static c.c.f create(HeroSelectInfo heroSelectInfo) {
        return new HeroMatchFunc(heroSelectInfo);
    }

    @Override
    public Object call(Object obj) {
        HeroSelectInfo heroSelectInfo = (HeroSelectInfo) obj;
        return org.a.a.b.g.a((CharSequence) heroSelectInfo.heroName, (CharSequence) selectInfo.heroName);
    }
}
