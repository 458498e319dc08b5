package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class ToIntMapper implements c.c.f {
    private static final c.c.f instance = new ToIntMapper();

    private ToIntMapper() {
    }

    public static c.c.f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object i) {
        return ((Long) i).intValue();
    }
}
