/*
 * Shared Rx predicate passing only non-null elements; getTeam applies it to the wither team before
 * the clientId match reads the field.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class NonNullPlayerFuncThird implements rx.functions.Func1 {
    private static final NonNullPlayerFuncThird INSTANCE = new NonNullPlayerFuncThird();

    private NonNullPlayerFuncThird() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return (SelectTeamPlayer) obj != null;
    }
}
