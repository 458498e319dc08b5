/*
 * ReviveDialog.ReviveCallback bound to a WarVGameInfoLayer; once the dialog reports
 * onReviveCompleted, it calls that layer's refreshState.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class LayerUpdateCallback implements ReviveDialog.ReviveCallback {
    private final WarVGameInfoLayer layer;

    private LayerUpdateCallback(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static ReviveDialog.ReviveCallback create(WarVGameInfoLayer layer) {
        return new LayerUpdateCallback(layer);
    }

    @Override
    public void onReviveCompleted() {
        layer.refreshState();
    }
}
