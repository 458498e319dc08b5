/*
 * Shared Rx predicate that keeps non-null elements, so countActive counts seated players and skips
 * the null slots marking empty seats.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class NonNullPlayerFunc implements rx.functions.Func1 {
    private static final NonNullPlayerFunc INSTANCE = new NonNullPlayerFunc();

    private NonNullPlayerFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return (SelectTeamPlayer) o != null;
    }
}
