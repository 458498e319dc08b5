package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Maps a wither-team match to team number 2 in getTeam.
 */
final class ConstantTwoFunc implements c.c.f {

    private static final ConstantTwoFunc INSTANCE = new ConstantTwoFunc();

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    private ConstantTwoFunc() {
    }

    @Override
    public Object call(Object obj) {
        return 2;
    }
}
