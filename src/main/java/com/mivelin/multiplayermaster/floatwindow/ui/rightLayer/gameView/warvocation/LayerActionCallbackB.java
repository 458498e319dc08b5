package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * No-argument action that sends the bound layer back to the lobby when called.
 */
final class LayerActionCallbackB implements c.c.a_2 {
    private final WarVGameInfoLayer layer;

    private LayerActionCallbackB(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static c.c.a_2 create(WarVGameInfoLayer layer) {
        return new LayerActionCallbackB(layer);
    }

    @Override
    public void call() {
        WarVGameInfoLayer.backToLobby(layer);
    }
}
