/*
 * Turns the countdown tick index into the number to show; with take(4) upstream, ticks 0, 1, 2, 3
 * become 3, 2, 1, 0.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

final class CountdownRemainingFunc implements rx.functions.Func1 {

    private static final CountdownRemainingFunc INSTANCE = new CountdownRemainingFunc();

    private CountdownRemainingFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object value) {
        // Plain subtraction; there are no bounds checks.
        return 3L - (Long) value;
    }
}
