/*
 * A singleton callback that starts an asynchronous GL surface capture named "screen_shot" once the
 * native runtime reports ready. ShareResultClickListener passes it to
 * CommonBridge.notifyRuntimeReady.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

final class ScreenShotCallback implements CommonBridge.Callback {

    private static final ScreenShotCallback INSTANCE = new ScreenShotCallback();

    private ScreenShotCallback() {
    }

    public static CommonBridge.Callback getInstance() {
        return INSTANCE;
    }

    @Override public void onReady() {
        ScreenCapture.captureGlSurfaceAsync("screen_shot", true, null, true);
    }
}
