/*
 * Narrows each Long to an int with intValue, so 7L becomes 7; countdown values from 10 to 0 lose
 * nothing.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class ToIntMapper implements rx.functions.Func1 {
    private static final rx.functions.Func1 instance = new ToIntMapper();

    private ToIntMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object i) {
        return ((Long) i).intValue();
    }
}
