/*
 * Stateless singleton that returns its Boolean input unchanged. Used as a filter predicate, it
 * lets only the true results of SameTeamFunc through.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

final class BooleanIdentityFunc implements rx.functions.Func1 {
    private static final BooleanIdentityFunc instance = new BooleanIdentityFunc();

    private BooleanIdentityFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return (Boolean) obj;
    }
}
