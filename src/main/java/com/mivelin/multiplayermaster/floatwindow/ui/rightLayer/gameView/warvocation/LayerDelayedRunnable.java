/*
 * Runnable that holds a WarVGameInfoLayer$3 reference and, when run, hands it to the static
 * WarVGameInfoLayer$3.handleDelayed.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class LayerDelayedRunnable implements Runnable {
    private final WarVGameInfoLayer$3 outer;

    private LayerDelayedRunnable(WarVGameInfoLayer$3 outer) {
        this.outer = outer;
    }

    public static Runnable create(WarVGameInfoLayer$3 outer) {
        return new LayerDelayedRunnable(outer);
    }

    @Override
    public void run() {
        WarVGameInfoLayer$3.handleDelayed(outer);
    }
}
