/*
 * Adapts a WarVGameInfoLayer to RxJava's no-argument Action0, so invoking the action calls
 * finishGame on the layer captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class LayerActionCallback implements rx.functions.Action0 {
    private final WarVGameInfoLayer layer;

    private LayerActionCallback(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static rx.functions.Action0 create(WarVGameInfoLayer layer) {
        return new LayerActionCallback(layer);
    }

    @Override
    public void call() {
        layer.finishGame();
    }
}
