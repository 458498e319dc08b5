/*
 * StartDialog.Callback bound to a WarVGameInfoLayer; when the dialog reports onStart, it calls the
 * static WarVGameInfoLayer.startGame with that layer.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class LayerRefreshCallback implements StartDialog.Callback {
    private final WarVGameInfoLayer layer;

    private LayerRefreshCallback(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static StartDialog.Callback create(WarVGameInfoLayer layer) {
        return new LayerRefreshCallback(layer);
    }

    @Override
    public void onStart() {
        WarVGameInfoLayer.startGame(layer);
    }
}
