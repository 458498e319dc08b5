/*
 * Stateless singleton RxJava action that casts its item to Throwable and logs it at error level
 * with an empty message; a non-Throwable item throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class IntegerLogAction implements rx.functions.Action1 {
    private static final IntegerLogAction INSTANCE = new IntegerLogAction();
    private IntegerLogAction() {}
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object object){
        com.orhanobut.logger.Logger.e((Throwable)object, "");
    }
}
