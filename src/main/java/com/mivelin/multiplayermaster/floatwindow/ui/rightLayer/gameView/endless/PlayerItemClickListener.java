/*
 * Click listener that forwards each click, with the clicked view, to the static
 * RightLayerPanel.handleClick together with its owner; instances come only from create.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.view.View;

final class PlayerItemClickListener implements View.OnClickListener {

    private final RightLayerPanel owner;

    private PlayerItemClickListener(RightLayerPanel owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RightLayerPanel owner) {

        return new PlayerItemClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        RightLayerPanel.handleClick(owner, view);

    }
}
