/*
 * Stateless RxJava two-argument action, shared as one instance, that casts both arguments to
 * Integer and passes them to WarVGameInfoLayer$4.handleIntPair.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class IntPairConsumer implements rx.functions.Action2 {
    private static final IntPairConsumer instance = new IntPairConsumer();

    private IntPairConsumer() {
    }

    public static rx.functions.Action2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o, Object o1) {
        WarVGameInfoLayer$4.handleIntPair((Integer) o, (Integer) o1);
    }
}
