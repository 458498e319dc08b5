/*
 * Handles clicks on the result dialog's quit button by running the quit action passed to the
 * WatchFortResultDialog constructor. A null action there throws when the button is clicked.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

final class ResultQuitListener implements View.OnClickListener {
    private final WatchFortResultDialog owner;

    private ResultQuitListener(WatchFortResultDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(WatchFortResultDialog owner) {
        return new ResultQuitListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onQuit.call();
    }
}
