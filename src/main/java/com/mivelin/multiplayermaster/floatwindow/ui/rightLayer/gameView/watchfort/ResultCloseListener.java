/*
 * Handles clicks on the result dialog's close button by dismissing the owning
 * WatchFortResultDialog, whose dismiss also unregisters it from the event bus.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

final class ResultCloseListener implements View.OnClickListener {
    private final WatchFortResultDialog owner;

    private ResultCloseListener(WatchFortResultDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(WatchFortResultDialog owner) {
        return new ResultCloseListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
    }
}
