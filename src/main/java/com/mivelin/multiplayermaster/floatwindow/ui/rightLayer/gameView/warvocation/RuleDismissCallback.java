package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.content.DialogInterface;

/**
 * Closing the rules counts as the player using the info window, so its idle count, after which
 * the window docks to the edge, starts over.
 */
final class RuleDismissCallback implements DialogInterface.OnDismissListener {
    private final WarVGameInfoLayer layer;

    private RuleDismissCallback(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static DialogInterface.OnDismissListener create(WarVGameInfoLayer layer) {
        return new RuleDismissCallback(layer);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GameInfoFloatWindow.resetIdleSeconds();
    }
}
