/*
 * Shared Rx predicate passing only non-null elements; onEventMainThread uses it so empty team
 * slots do not turn into null client ids.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class NonNullPlayerFuncFourth implements rx.functions.Func1 {

    private static final NonNullPlayerFuncFourth INSTANCE = new NonNullPlayerFuncFourth();

    private NonNullPlayerFuncFourth() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return (SelectTeamPlayer) obj != null;
    }
}
