/*
 * Runnable that captures a WarVGameInfoLayer and a text when created and, when run, passes both to
 * WarVGameInfoLayer.showToast; the text is fixed at creation, not read at run time.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class LayerStringRunnable implements Runnable {
    private final WarVGameInfoLayer layer;
    private final String text;

    private LayerStringRunnable(WarVGameInfoLayer layer, String text) {
        this.layer = layer;
        this.text = text;
    }

    public static Runnable create(WarVGameInfoLayer layer, String text) {
        return new LayerStringRunnable(layer, text);
    }

    @Override
    public void run() {
        WarVGameInfoLayer.showToast(layer, text);
    }
}
