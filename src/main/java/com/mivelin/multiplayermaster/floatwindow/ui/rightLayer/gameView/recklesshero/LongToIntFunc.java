package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

/**
 * The icon lookup takes an int, so the long count is narrowed here.
 */
final class LongToIntFunc implements c.c.f {

    private static final LongToIntFunc INSTANCE = new LongToIntFunc();

    private LongToIntFunc() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object value) {
        return ((Long) value).intValue();
    }
}
