/*
 * Stateless singleton predicate using the raw Func1 type: it casts each state to String and
 * returns AssassinMinimapMgr.isGaming's answer, which filter uses as the pass flag.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Lets only the "gaming" state through.
 */
final class GamingStateFilter implements rx.functions.Func1 {
    private static final GamingStateFilter INSTANCE = new GamingStateFilter();

    private GamingStateFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object state) {
        return AssassinMinimapMgr.isGaming((String) state);
    }
}
