/*
 * Defers a two-argument call: it stores an Action2 with two ints and, when run, calls it with them
 * boxed as Integers on whichever thread runs it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class UpdateRunnable implements Runnable {

    private final rx.functions.Action2 layer;
    private final int firstValue;
    private final int secondValue;

    private UpdateRunnable(rx.functions.Action2 layer, int firstValue, int secondValue) {
        this.layer = layer;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static Runnable create(rx.functions.Action2 layer, int firstValue, int secondValue) {
        return new UpdateRunnable(layer, firstValue, secondValue);
    }

    @Override
    public void run() {
        layer.call(firstValue, secondValue);
    }
}
