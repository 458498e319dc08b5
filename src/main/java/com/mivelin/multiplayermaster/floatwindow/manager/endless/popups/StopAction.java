package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

final class StopAction implements CommonBridge.Callback {
    private static final StopAction instance = new StopAction();
    private StopAction() {
    }
    public static CommonBridge.Callback getInstance() {
        return instance;
    }

    @Override
    public void onReady() {
        // Once the game is ready, captures the screen with the overlay set as the capture target;
        // the single shared instance holds no state.
        ScreenCapture.captureGlSurfaceAsync("screen_shot", true, null, true);
    }
}
