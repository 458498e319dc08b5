/*
 * Narrows the Long countdown value to an Integer so that IconBackgroundAction's cast succeeds. The
 * countdown only yields 3 down to 0, well inside int range.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

final class LongToIntFunc implements rx.functions.Func1 {

    private static final LongToIntFunc INSTANCE = new LongToIntFunc();

    private LongToIntFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object value) {
        return ((Long) value).intValue();
    }
}
