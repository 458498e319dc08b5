package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

/**
 * Shared error action; the argument must be a Throwable, whose stack trace is printed.
 */
final class ThrowableLogAction implements c.c.b_2 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();
    private ThrowableLogAction() {}
    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object object){
        ((Throwable)object).printStackTrace();
    }
}
