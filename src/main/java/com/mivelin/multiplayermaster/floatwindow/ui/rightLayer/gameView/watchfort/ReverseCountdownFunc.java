/*
 * Shared stateless mapper that turns tick index t into 3 - t, so ticks 0, 1, 2, 3 become 3, 2, 1,
 * 0.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class ReverseCountdownFunc implements rx.functions.Func1 {
    private static final ReverseCountdownFunc instance = new ReverseCountdownFunc();

    private ReverseCountdownFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object t1) {
        return 3L - (Long) t1;
    }
}
