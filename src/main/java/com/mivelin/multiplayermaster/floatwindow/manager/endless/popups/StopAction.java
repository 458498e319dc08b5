package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.core.jni.NativeBridge;

final class StopAction implements NativeBridge.Callback {
    private static final StopAction instance = new StopAction();
    private StopAction() {
    }
    public static NativeBridge.Callback getInstance() {
        return instance;
    }

    @Override
    public void onReady() {
        // Native-ready callback that tears down every GameOverPopup through the static releaseAll;
        // the single shared instance holds no state.
        GameOverPopup.releaseAll();
    }
}
