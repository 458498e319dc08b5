/*
 * Shared stateless mapper that narrows a Long to its int value. ProgressAction casts what it
 * receives to Integer, so this mapping must run before it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class LongToIntFunc implements rx.functions.Func1 {
    private static final LongToIntFunc instance = new LongToIntFunc();

    private LongToIntFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object t1) {
        return ((Long) t1).intValue();
    }
}
