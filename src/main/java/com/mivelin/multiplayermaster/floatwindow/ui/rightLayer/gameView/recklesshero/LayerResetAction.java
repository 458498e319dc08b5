package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import c.c.a_2;

/**
 * Stateless singleton that resets the layer through a static call, so it keeps no reference to the
 * layer.
 */
final class LayerResetAction implements a_2 {

    private static final LayerResetAction INSTANCE = new LayerResetAction();

    private LayerResetAction() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override public void call() {
        RecklessHeroGameInfoLayer.resetLayer();
    }
}
