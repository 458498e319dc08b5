package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

/**
 * Shared action; the argument is cast to Integer before being passed on.
 */
final class SingletonIntegerLogAction implements c.c.b_2 {
    private static final SingletonIntegerLogAction INSTANCE = new SingletonIntegerLogAction();
    private SingletonIntegerLogAction() {}
    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object object){
        com.b.a.b_2.e((Integer)object);
    }
}
