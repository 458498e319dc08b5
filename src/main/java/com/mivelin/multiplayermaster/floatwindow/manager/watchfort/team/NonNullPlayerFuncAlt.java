package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Same null-slot filter as NonNullPlayerFunc; getTeam uses it for the stone list.
 */
final class NonNullPlayerFuncAlt implements c.c.f {
    private static final NonNullPlayerFuncAlt INSTANCE = new NonNullPlayerFuncAlt();

    private NonNullPlayerFuncAlt() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return (SelectTeamPlayer) o != null;
    }
}
