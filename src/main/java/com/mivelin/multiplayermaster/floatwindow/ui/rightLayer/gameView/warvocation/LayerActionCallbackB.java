/*
 * Adapts a WarVGameInfoLayer to RxJava's no-argument Action0, so invoking the action calls
 * backToLobby on the layer captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class LayerActionCallbackB implements rx.functions.Action0 {
    private final WarVGameInfoLayer layer;

    private LayerActionCallbackB(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static rx.functions.Action0 create(WarVGameInfoLayer layer) {
        return new LayerActionCallbackB(layer);
    }

    @Override
    public void call() {
        layer.backToLobby();
    }
}
