package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Drops null slots before client ids are read, which avoids a NullPointerException.
 */
final class NonNullPlayerFuncFourth implements c.c.f {

    private static final NonNullPlayerFuncFourth INSTANCE = new NonNullPlayerFuncFourth();

    private NonNullPlayerFuncFourth() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return (SelectTeamPlayer) obj != null;
    }
}
