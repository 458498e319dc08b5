package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

/**
 * Stateless filter shared as one instance; it keeps players in slot 2.
 */
final class BlueTeamFilter implements c.c.f {
    private static final BlueTeamFilter instance = new BlueTeamFilter();

    private BlueTeamFilter() {
    }

    public static c.c.f instance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((PlayerInfoWrapper) o).slot == 2;
    }
}
