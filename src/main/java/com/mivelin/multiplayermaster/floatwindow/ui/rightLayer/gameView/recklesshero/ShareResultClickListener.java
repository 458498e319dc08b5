/*
 * Share button handler for the game-over dialog. It points ScreenCapture at the dialog's decor
 * view, then signals the native runtime, whose ready callback starts the capture.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

final class ShareResultClickListener implements View.OnClickListener {

    private final GameOverDialog owner;

    private ShareResultClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GameOverDialog owner) {
        return new ShareResultClickListener(owner);
    }

    @Override public void onClick(View v) {
        // The target is set first so that it is already in place whenever ScreenShotCallback
        // starts the capture.
        ScreenCapture.setTargetView(owner.getWindow().getDecorView());

        CommonBridge.notifyRuntimeReady(true, ScreenShotCallback.getInstance());
    }
}
