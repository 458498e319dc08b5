package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

/**
 * Returns the input unchanged; non-Boolean input throws ClassCastException.
 */
final class BooleanIdentityFunc implements c.c.f {
    private static final BooleanIdentityFunc instance = new BooleanIdentityFunc();

    private BooleanIdentityFunc() {
    }

    public static c.c.f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return (Boolean) obj;
    }
}
