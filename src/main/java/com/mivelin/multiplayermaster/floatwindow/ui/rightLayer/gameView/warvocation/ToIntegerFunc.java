package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Narrows a Long to int so ShowDeadTipAction can cast it to Integer.
 */
final class ToIntegerFunc implements c.c.f {

    private static final ToIntegerFunc INSTANCE = new ToIntegerFunc();

    private ToIntegerFunc() {
    }

    public static c.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object integer) {
        return (int) (long) integer;
    }
}
