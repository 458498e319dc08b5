/*
 * Stateless singleton predicate for RxJava filter that passes a HeroSelectInfo only when its
 * heroName is null or empty, selecting the slots that still need a hero.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

final class EmptyHeroNameCheck implements rx.functions.Func1 {
    private static final EmptyHeroNameCheck INSTANCE = new EmptyHeroNameCheck();

    private EmptyHeroNameCheck() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return org.apache.commons.lang3.StringUtils.isEmpty(((HeroSelectInfo) info).heroName);
    }
}
