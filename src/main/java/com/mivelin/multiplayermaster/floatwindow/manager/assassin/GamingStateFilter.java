package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Lets only the "gaming" state through.
 */
final class GamingStateFilter implements rx.functions.Func1<Object, Boolean> {
    private static final GamingStateFilter INSTANCE = new GamingStateFilter();

    private GamingStateFilter() {
    }

    public static GamingStateFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Object state) {
        return "gaming".equals(state);
    }
}
