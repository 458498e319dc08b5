/*
 * Unboxes each Long and narrows it to an int, boxed as an Integer; countdown values such as 10
 * down to 0 fit without loss.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ToIntegerFunc implements rx.functions.Func1 {

    private static final ToIntegerFunc INSTANCE = new ToIntegerFunc();

    private ToIntegerFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object integer) {
        return (int) (long) integer;
    }
}
