package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

/**
 * Shared error action; the argument is cast to Throwable before being passed on.
 */
final class IntegerLogAction implements c.c.b_2 {
    private static final IntegerLogAction INSTANCE = new IntegerLogAction();
    private IntegerLogAction() {}
    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object object){
        com.b.a.b_2.e((Throwable)object);
    }
}
