/*
 * Exit button handler for the game-over dialog. It finishes the activity behind the dialog's
 * context and then dismisses the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;

final class ExitGameClickListener implements View.OnClickListener {

    private final GameOverDialog owner;

    private ExitGameClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GameOverDialog owner) {
        return new ExitGameClickListener(owner);
    }

    @Override public void onClick(View v) {
        // This needs the dialog's context to be a ContextWrapper whose base context is an
        // Activity; any other context makes one of the casts throw.
        Activity gameActivity = (Activity) ((ContextWrapper) owner.getContext()).getBaseContext();
        gameActivity.finish();
        owner.dismiss();
    }
}
