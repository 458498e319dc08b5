package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Null-slot filter that getTeam applies to the wither list before matching client ids.
 */
final class NonNullPlayerFuncThird implements c.c.f {
    private static final NonNullPlayerFuncThird INSTANCE = new NonNullPlayerFuncThird();

    private NonNullPlayerFuncThird() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return (SelectTeamPlayer) obj != null;
    }
}
