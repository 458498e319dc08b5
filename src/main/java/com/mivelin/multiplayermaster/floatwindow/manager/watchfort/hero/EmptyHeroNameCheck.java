package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared predicate over a HeroSelectInfo's hero name, used to find players without a hero.
 */
final class EmptyHeroNameCheck implements c.c.f {
    private static final EmptyHeroNameCheck INSTANCE = new EmptyHeroNameCheck();

    private EmptyHeroNameCheck() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return org.a.a.b.g.a((CharSequence) ((HeroSelectInfo) info).heroName);
    }
}
