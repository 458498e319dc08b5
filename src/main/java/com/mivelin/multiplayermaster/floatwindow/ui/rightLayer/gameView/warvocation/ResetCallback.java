/*
 * Single shared, stateless CommonBridge.Callback whose onReady calls the static
 * WarVGameInfoLayer.resetGame, so every registration of getInstance triggers the same reset.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ResetCallback implements com.mivelin.multiplayermaster.core.jni.CommonBridge.Callback {
    private static final ResetCallback instance = new ResetCallback();

    private ResetCallback() {
    }

    public static com.mivelin.multiplayermaster.core.jni.CommonBridge.Callback getInstance() {
        return instance;
    }

    @Override
    public void onReady() {
        WarVGameInfoLayer.resetGame();
    }
}
