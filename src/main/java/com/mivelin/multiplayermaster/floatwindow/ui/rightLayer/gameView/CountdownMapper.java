/*
 * Maps each interval tick to the seconds left out of ten, so tick 3 gives 7; one shared stateless
 * instance is reused.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class CountdownMapper implements rx.functions.Func1 {
    private static final rx.functions.Func1 instance = new CountdownMapper();

    private CountdownMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object i) {
        return 10 - ((Long) i);
    }
}
