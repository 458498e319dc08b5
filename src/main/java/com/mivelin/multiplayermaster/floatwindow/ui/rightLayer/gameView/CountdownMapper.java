package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class CountdownMapper implements c.c.f {
    private static final c.c.f instance = new CountdownMapper();

    private CountdownMapper() {
    }

    public static c.c.f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object i) {
        return 10 - ((Long) i);
    }
}
