/*
 * Stateless singleton RxJava action that casts its item to Integer and logs the decimal text at
 * error level, for example "7". A null item logs "null".
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SingletonIntegerLogAction implements rx.functions.Action1 {
    private static final SingletonIntegerLogAction INSTANCE = new SingletonIntegerLogAction();
    private SingletonIntegerLogAction() {}
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object object){
        com.orhanobut.logger.Logger.e(String.valueOf((Integer)object));
    }
}
