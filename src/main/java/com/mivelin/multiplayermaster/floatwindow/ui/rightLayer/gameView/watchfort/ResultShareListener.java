/*
 * Handles clicks on the result dialog's share button by running the share action passed to the
 * WatchFortResultDialog constructor. A null action there throws when the button is clicked.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

final class ResultShareListener implements View.OnClickListener {
    private final WatchFortResultDialog owner;

    private ResultShareListener(WatchFortResultDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(WatchFortResultDialog owner) {
        return new ResultShareListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onShare.call();
    }
}
