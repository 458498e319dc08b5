package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Shared predicate that keeps only non-null entries.
 */
final class ValidHeroFilter implements c.c.f {
    private static final ValidHeroFilter INSTANCE = new ValidHeroFilter();

    private ValidHeroFilter() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        // Returns a Boolean; a null entry yields false and is dropped.
        return info != null;
    }
}
