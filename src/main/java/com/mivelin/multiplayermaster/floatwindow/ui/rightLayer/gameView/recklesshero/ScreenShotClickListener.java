/*
 * A click handler that delegates to the static RightLayerPanel.onScreenShotClick, passing along
 * the panel it was created for and the clicked view.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class ScreenShotClickListener implements View.OnClickListener {

    private final RightLayerPanel owner;

    private ScreenShotClickListener(RightLayerPanel owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RightLayerPanel owner) {
        return new ScreenShotClickListener(owner);
    }

    @Override public void onClick(View v) {
        RightLayerPanel.onScreenShotClick(owner, v);
    }
}
