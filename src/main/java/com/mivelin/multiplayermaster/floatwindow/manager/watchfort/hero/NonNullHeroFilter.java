/*
 * Shared predicate that drops null entries. HeroSelectTeamSnapshot applies it to the wither list
 * before HeroPlayerBuilder casts and reads each entry.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

final class NonNullHeroFilter implements rx.functions.Func1 {
    private static final NonNullHeroFilter INSTANCE = new NonNullHeroFilter();

    private NonNullHeroFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return info != null;
    }
}
