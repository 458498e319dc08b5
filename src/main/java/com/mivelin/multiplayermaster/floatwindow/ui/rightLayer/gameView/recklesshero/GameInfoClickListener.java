/*
 * Passes a click, with the clicked view unchanged, to the layer's onBeginClick, so the begin logic
 * lives in RecklessHeroGameInfoLayer.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class GameInfoClickListener implements View.OnClickListener {

    private final RecklessHeroGameInfoLayer layer;

    private GameInfoClickListener(RecklessHeroGameInfoLayer layer) {
        this.layer = layer;
    }

    public static View.OnClickListener create(RecklessHeroGameInfoLayer layer) {
        return new GameInfoClickListener(layer);
    }

    @Override public void onClick(View v) {
        layer.onBeginClick(v);
    }
}
