/*
 * A shared, stateless Action0 that calls the static RecklessHeroGameInfoLayer.resetLayer, so an Rx
 * stream can trigger the reset without holding a layer.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action0;

final class LayerResetAction implements Action0 {

    private static final LayerResetAction INSTANCE = new LayerResetAction();

    private LayerResetAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override public void call() {
        RecklessHeroGameInfoLayer.resetLayer();
    }
}
