/*
 * Shared Rx predicate passing only non-null elements; getTeam applies it to the stone team so the
 * clientId match never reads an empty slot.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class NonNullPlayerFuncAlt implements rx.functions.Func1 {
    private static final NonNullPlayerFuncAlt INSTANCE = new NonNullPlayerFuncAlt();

    private NonNullPlayerFuncAlt() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return (SelectTeamPlayer) o != null;
    }
}
