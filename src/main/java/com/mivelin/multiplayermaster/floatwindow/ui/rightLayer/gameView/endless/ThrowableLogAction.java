/*
 * Stateless singleton RxJava action that casts its item to Throwable and prints its stack trace; a
 * non-Throwable item throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class ThrowableLogAction implements rx.functions.Action1 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();
    private ThrowableLogAction() {}
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object object){
        ((Throwable)object).printStackTrace();
    }
}
