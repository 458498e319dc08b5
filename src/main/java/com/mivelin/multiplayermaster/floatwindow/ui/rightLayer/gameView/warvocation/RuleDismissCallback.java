/*
 * A stateless dismiss listener for the rules dialog. Because it holds no fields, sharing the
 * single instance has no effect on behaviour, and every close, however it is triggered, calls the
 * static GameInfoFloatWindow.resetIdleSeconds.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.content.DialogInterface;

/**
 * Closing the rules counts as the player using the info window, so its idle count, after which
 * the window docks to the edge, starts over.
 */
final class RuleDismissCallback implements DialogInterface.OnDismissListener {
    private static final RuleDismissCallback INSTANCE = new RuleDismissCallback();

    private RuleDismissCallback() {
    }

    /**
     * The click handler that opened the rules is not kept; one shared instance serves all.
     */
    public static DialogInterface.OnDismissListener create(Object opener) {
        // The argument is not read.
        return INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GameInfoFloatWindow.resetIdleSeconds();
    }
}
